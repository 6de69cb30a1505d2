/*
 * Shows a short custom toast whose text view takes its background from the ToastType colour
 * resource.
 */
package com.velrizo.timeglass.quizbase.messages.toasts;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.velrizo.timeglass.quizbase.R;

public class ToastUtils {
    public static void toast(Activity activity, int textRes, ToastType type) {
        toast(activity, activity.getString(textRes), type);
    }

    public static void toast(Activity activity, String text, ToastType type) {
        // The toast layout's root must be a TextView. It is inflated with no parent, since the
        // toast takes the view as its own.
        TextView view = (TextView) activity.getLayoutInflater().inflate(R.layout.toast, null);
        view.setText(text);
        view.setBackgroundResource(type.getColor());
        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
