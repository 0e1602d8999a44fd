package com.games.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.games.net.SdkConfig;

/**
 * "现在安装" of the plug-in dialog: opens the plug-in's page in the market app, or in a browser
 * when there is no market app.
 */
class InstallPluginListener implements DialogInterface.OnClickListener {
final RegisterFragment owner;

InstallPluginListener(RegisterFragment f) {
	this.owner = f;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// The dialog is dismissed before leaving for the store page.
	dialog.dismiss();
	String pkg = SdkConfig.functionInterface.getPackageName();
	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
	// An empty result means no app handles market: links. The same intent then opens the web page
	// of the Play store instead.
	if (owner.getActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
	}
	owner.startActivity(intent);
}
}
