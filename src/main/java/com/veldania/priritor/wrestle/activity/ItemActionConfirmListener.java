/*
 * Asks the user to confirm an item action raised from the person page's post list; on confirm it
 * stores the item as the activity's pendingText, shows the list loading view and sends a
 * ListItemRequests request. The reply reaches the activity's onHttpResponse under
 * ListItemRequests.REQUEST_ID, which reloads the first page when the result code is "1";
 * cancelling only closes the dialog.
 */
package com.veldania.priritor.wrestle.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import callback.ItemActionCallback;
import requests.ListItemRequests;

final class ItemActionConfirmListener implements ItemActionCallback
{
	final WrestlePersonActivity activity;
	
	ItemActionConfirmListener(WrestlePersonActivity wrestlepersonactivity)
	{
		activity = wrestlepersonactivity;
	}

	@Override
	public void onAction(final Object obj)
	{
new AlertDialog.Builder(activity).setMessage("")
				.setCancelable(false).setPositiveButton("", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// A null item becomes an empty string; anything else is turned into text
						// by string concatenation, which calls its toString.
						activity.pendingText  = obj == null ? "" : (obj + "");
						dialog.dismiss();
						activity.listLoadingView.showLoading();
						ListItemRequests.send(activity,activity.pendingText);
					}
				}).setNegativeButton("", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				}).create().show();
	}
	
}
