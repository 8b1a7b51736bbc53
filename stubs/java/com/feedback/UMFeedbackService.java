/*
 * Stand-in for the Umeng feedback SDK (UMFeedbackService): opens the stand-in feedback screen.
 */
package com.feedback;

import android.content.Context;
import android.content.Intent;

import com.feedback.ui.SendFeedback;

public class UMFeedbackService {

	public static void openUmengFeedbackSDK(Context context) {
		context.startActivity(new Intent(context, SendFeedback.class));
	}
}
