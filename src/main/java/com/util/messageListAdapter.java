/*
 * BaseAdapter over a list of Msg that inflates or reuses a row per message. It sets the row's
 * alignment and colour by sender, fills name, text and date, and shows an attachment link only
 * when the message has a usable URL. Tapping the link stores the message position in the "Login"
 * preferences. It then either downloads straight away with DownloadFileFromURL or asks for storage
 * permission. In the second case the activity's permission result, under
 * REQUEST_DOWNLOAD_ATTACHMENT, uses the stored position to start the download.
 */
package com.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.oblario.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Draws a support-ticket thread: the member's messages on the right, the support side's on the
 * left, each with writer, text, date and, when it has one, a link that downloads its attachment.
 */
public class messageListAdapter extends BaseAdapter {

    /**
     * Request code that ActivitySupportCentrePastTicketsDetails answers by downloading the
     * attachment of the message stored under "ListMessagesPosition".
     */
    private static final int REQUEST_DOWNLOAD_ATTACHMENT = 113;

    private final Activity activity;
    /**
     * The caller's list is used as it is; getCount and getView read it each time, so changes show
     * after notifyDataSetChanged.
     */
    private final ArrayList<Msg> messages;

    public messageListAdapter(Activity activity, ArrayList<Msg> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a message when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows keep the previous message's settings, which is why every branch below
            // sets alignment, colour, visibility and listener again.
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_ticket_message, parent, false);
        }
        Msg msg = messages.get(position);
        LinearLayout bubble = (LinearLayout) convertView.findViewById(R.id.msg_bubble);
        TextView name = (TextView) convertView.findViewById(R.id.msg_name);
        TextView text = (TextView) convertView.findViewById(R.id.msg_text);
        TextView attachment = (TextView) convertView.findViewById(R.id.msg_attachment);
        TextView date = (TextView) convertView.findViewById(R.id.msg_date);

        ((LinearLayout) convertView).setGravity(msg.isFromOther() ? Gravity.START : Gravity.END);
        bubble.setBackgroundColor(Color.parseColor(msg.isFromOther() ? "#EEEEEE" : "#DCEDC8"));
        name.setText(msg.getName());
        text.setText(msg.getMessage());
        date.setText(msg.getDate());

        final String url = msg.getAttach();
        // The literal text "null" counts as no attachment, as do null and blank values.
        if (url == null || url.trim().isEmpty() || url.equals("null")) {
            attachment.setVisibility(View.GONE);
            attachment.setOnClickListener(null);
        } else {
            attachment.setVisibility(View.VISIBLE);
            attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and url are captured per row. A recycled row gets a new listener on
                    // every bind, so a tap always uses the message currently shown.
                    downloadAttachment(position, url);
                }
            });
        }
        return convertView;
    }

    /**
     * Downloads at once where storage access is already allowed or no longer asked for (Android
     * 10 on); otherwise asks for it, and the screen downloads the remembered message's attachment
     * when the member allows it.
     */
    private void downloadAttachment(int position, String url) {
        // Saved before either branch, so the permission result handler can find which message to
        // download after the dialog returns.
        activity.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putInt("ListMessagesPosition", position).apply();
        // From Android 10 on the permission is not requested at all; the download target is the
        // app's own directory either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            // An AsyncTask instance runs only once, so each tap creates a new one.
            new DownloadFileFromURL(activity).execute(url);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_DOWNLOAD_ATTACHMENT);
        }
    }

    /**
     * Downloads the file at the URL given to execute into the app's own Download folder on
     * external storage (its internal files when there is none), under the name the server gives
     * or the last part of the URL, replacing a file of that name. A toast tells the user when it
     * starts, where it was saved, or that it failed.
     */
    public static class DownloadFileFromURL extends AsyncTask<String, Void, File> {

        /**
         * Applies separately to connecting and to each read.
         */
        private static final int TIMEOUT_MS = 60000;

        private final Context context;

        public DownloadFileFromURL(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(context, "Downloading…", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected File doInBackground(String... urls) {
            // Only the first URL passed to execute is used; a missing or blank one fails at once
            // without any network access.
            String address = urls.length > 0 ? urls[0] : null;
            if (address == null || address.trim().isEmpty()) {
                return null;
            }
            HttpURLConnection connection = null;
            File file = null;
            try {
                connection = (HttpURLConnection) new URL(address.trim()).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                // Only 2xx responses are saved: 404 / 100 = 4, so a not-found answer returns null
                // and the user sees "Download failed".
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                // The file is named only after the status check. FileOutputStream truncates an
                // existing file of the same name.
                file = new File(downloadFolder(), fileName(connection));
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                } finally {
                    output.close();
                    input.close();
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                // A partly written file is removed, so a failed download leaves no truncated copy
                // behind.
                if (file != null) {
                    file.delete();
                }
                return null;
            } finally {
                // Runs on every path, including the early return for a non-2xx status.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "Downloaded to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        }

        private File downloadFolder() throws IOException {
            // getExternalFilesDir returns null when external storage is not available, and in that
            // case the internal files directory is used.
            File folder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (folder == null) {
                folder = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
            // A folder that cannot be created raises IOException. doInBackground catches it and
            // returns null, so the user is told the download failed.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            return folder;
        }

        /** The filename of a Content-Disposition header, else the last segment of the URL's path. */
        private static String fileName(HttpURLConnection connection) {
            String disposition = connection.getHeaderField("Content-Disposition");
            if (disposition != null && disposition.contains("filename=")) {
                // 9 is the length of "filename=". For 'attachment; filename="notes.pdf"' the
                // result is notes.pdf once the quotes are removed.
                return disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "");
            }
            String path = connection.getURL().getPath();
            // For the path "/files/42/notes.pdf" this gives "notes.pdf".
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }
}
