/*
 * Fetches a notice as JSON over HTTP and, when that notice is enabled and differs from a string
 * stored in SharedPreferences, shows a dialog on the activity's UI thread. run does the request,
 * the parsing and the comparison. The dialog's negative button calls rememberNotice to store the
 * notice. The positive button calls openLink to start an activity for a URI built around the
 * notice's link. Any exception in run is caught and printed, so a failed check shows nothing.
 */
package app.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import strings.StringDecoder;

class NoticeChecker implements Runnable {
    /**
     * Preferences that run reads for the comparison and that rememberNotice writes to.
     */
    final SharedPreferences sp;
    final Activity activity;

    NoticeChecker(SharedPreferences sp, Activity activity) {
        this.sp = sp;
        this.activity = activity;
    }

    // Stores the shown notice so the same one is not offered again.
    private static void rememberNotice(SharedPreferences sp, JSONObject notice, DialogInterface dialog, int which) {
        // The stored value is msg.toString(), the same form that run compares against. apply
        // updates the in-memory preferences at once, so a later check in this process sees the new
        // value.
        sp.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), notice.toString()).apply();
    }

    private static void openLink(String link, Activity activity, DialogInterface dialog, int which) {
        // The URI is the link placed between a fixed prefix and a fixed suffix.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(link);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(builder.toString()));
        // Starts the target activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void run() {
        try {
            String appName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The request URL is a fixed prefix, then appName, then a fixed suffix.
            URL url = new URL(StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            // Each timeout is 5000 ms. A stalled connect or read throws, and the catch below
            // handles it.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setUseCaches(true);
            con.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            con.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            con.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            con.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            con.addRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            con.connect();
            // Any status other than 200 ends the check quietly, with no dialog.
            if (con.getResponseCode() != 200) {
                con.disconnect();
                return;
            }
            InputStream is = con.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Copies the body in chunks of up to 1024 bytes until read returns -1 at end of
            // stream.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            is.close();
            String jsonStr = baos.toString();
            JSONObject json = new JSONObject(jsonStr);
            // The notice is a string field of the first array element, and that string holds JSON,
            // so it is parsed a second time. An empty array or a missing field throws, and the
            // catch handles it.
            JSONObject msg = new JSONObject(json.getJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})).getJSONObject(0).getString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Only a notice that differs from the dismissed one and is enabled gets shown.
            if (!this.sp.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .equals(msg.toString())) {
                // getBoolean throws if the flag is missing or not boolean, so such a notice is
                // never shown.
                if (msg.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String link = msg.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String notice = msg.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Avoids posting a dialog for an activity that is already finishing.
                    if (!this.activity.isFinishing()) {
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may have finished since the check above.
                                if (activity.isFinishing()) {
                                    return;
                                }
                                // The message text comes from the notice, and the title and button
                                // labels are fixed.
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(StringDecoder.decode(new byte[]{}, new byte[]{})).setMessage(notice);
                                builder.setNegativeButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rememberNotice(sp, msg, dialog, which);
                                    }
                                });
                                builder.setPositiveButton(StringDecoder.decode(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openLink(link, activity, dialog, which);
                                    }
                                });
                                // Back presses and outside touches do not close the dialog, so one
                                // of the two buttons must be chosen. Only the negative button
                                // stores the notice, so after the positive button it is offered
                                // again on the next check.
                                builder.setCancelable(false).show();
                            }
                        });
                    }
                }
            }
            con.disconnect();
        } catch (Exception e) {
            // Network, HTTP and JSON failures all end up here.
            e.printStackTrace();
        }
    }
}
