/*
 * Stands in for the maker's SDK toast helper (qcom.common.util.ToastUtils): a short toast.
 */
package qcom.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
