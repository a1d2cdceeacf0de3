/*
 * Runs the Alipay SDK's blocking pay call off the main thread using the activity's payString, then
 * posts the raw result string to the activity's handler as SDK_PAY_FLAG.
 */
package com.veldania.priritor.payment.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayTask
  implements Runnable
{
  final MixPayNewActivity activity;

  AlipayPayTask(MixPayNewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    String str = new PayTask(activity).pay(activity.payString, true);
    Message message = new Message();
    message.what = MixPayNewActivity.SDK_PAY_FLAG;
    message.obj = str;
    activity.handler.sendMessage(message);
  }
}
