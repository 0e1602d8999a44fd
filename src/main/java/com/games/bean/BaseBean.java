package com.games.bean;

import java.io.Serializable;

/**
 * Base of every bean the SDK keeps in ObjectCache, which stores them as serialized files.
 */
public class BaseBean implements Serializable {
	/**
	 * Keep this fixed. A changed serialVersionUID makes files cached by earlier builds fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
