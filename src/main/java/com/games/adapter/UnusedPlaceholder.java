/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.games.adapter;

class UnusedPlaceholder{
}
