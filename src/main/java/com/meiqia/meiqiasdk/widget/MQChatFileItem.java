/*
 * Row view for a shared file that shows its name, a status line prefixed by its size and, while
 * downloading, a circular progress bar. All metadata comes from a JSON string on the bound file
 * info (keys filename, type, size, expire_at). a(listener, info) binds the row and resets it
 * through d(), which calls j() to pick the status label. Row clicks then act on the info's integer
 * state (open, pass to listener, download or restart), and touching the progress bar cancels
 * through i(). The listener must be bound before a state-4 click or a cancel reaches it.
 */
package com.meiqia.meiqiasdk.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meiqia.meiqiasdk.R;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.u_2;
import com.meiqia.meiqiasdk.util.v;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class MQChatFileItem extends i implements View.OnTouchListener {

    /**
     * Set in a(listener, info); told of cancels and of taps on state 4.
     */
    a_2 g_3;
    /**
     * Set true by a cancel and false when a download starts.
     */
    boolean h;
    com.meiqia.meiqiasdk.c.e f_3;

    private CircularProgressBar a;
    private TextView b;
    private TextView c;
    private View e;
    private View d;

    public MQChatFileItem(Context context) {
        super(context);
    }

    public MQChatFileItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MQChatFileItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mq_item_file_layout;
    }

    /**
     * Finds the child views of the inflated layout; every other method uses the fields it fills.
     */
    @Override
    protected void a() {
        e = findViewById(R.id.root);
        a = (CircularProgressBar) findViewById(R.id.progressbar);
        b = (TextView) findViewById(R.id.mq_file_title_tv);
        c = (TextView) findViewById(R.id.mq_file_sub_title_tv);
        d = findViewById(R.id.mq_right_iv);
    }

    /**
     * The row and the right icon share onClick, while the progress bar reacts to touch.
     */
    @Override
    protected void d_() {
        e.setOnClickListener(this);
        d.setOnClickListener(this);
        a.setOnTouchListener(this);
    }

    @Override
    protected void c() {
    }

    @Override
    public void onClick(final View v) {
        if (f_3 == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.root) {
            // State 0 opens the file, 4 goes to the listener, 2 moves to 1 and starts a download,
            // and 3 moves to 2 and clicks again, which re-enters this switch at case 2. Other
            // states do nothing.
            switch (f_3.n()) {
                case 0:
                    h();
                    break;
                case 4:
                    g_3.a(f_3);
                    break;
                case 2:
                    h = false;
                    f_3.b(1);
                    g();
                    MQConfig.a(getContext()).a(f_3, new j(this));
                    break;
                case 3:
                    f_3.b(2);
                    e.performClick();
                    break;
            }
        } else if (id == R.id.mq_right_iv) {
            // The right icon acts as a tap on the row.
            e.performClick();
        } else if (id == R.id.progressbar) {
            i();
        }
    }

    public void a(a_2 listener, com.meiqia.meiqiasdk.c.e fileInfo) {
        this.g_3 = listener;
        this.f_3 = fileInfo;
        d();
    }

    /**
     * Opens the file through ACTION_VIEW with the MIME type from the JSON type key; NEW_TASK lets
     * the start work from a non-activity context, and a failure such as no app for the type shows
     * a toast.
     */
    private void h() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        String fileType = a("type");
        String filename = v.b(f_3);
        File file = new File(filename);

        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, fileType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.mq_no_app_open_file, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets state 2 so a later row tap downloads again, cancels with the info's l() value, removes
     * the leftover file and then notifies the listener.
     */
    final void i() {
        h = true;

        f_3.b(2);
        MQConfig.a(getContext()).b(f_3.l());

        //删除残留的文件
        final String filePath = v.b(f_3);
        v.b(filePath);

        g_3.d();
    }

    public void setProgress(int progress) {
        a.setProgress(progress);
    }

    /**
     * Idle look: empty, hidden progress bar and freshly computed labels.
     */
    public void d() {
        a.setProgress(0f);
        a.setVisibility(View.GONE);

        j();
    }

    /**
     * Finished look: labels refreshed, progress full but hidden, right icon hidden.
     */
    public void e() {
        j();
        a.setVisibility(GONE);
        setProgress(100);
        d.setVisibility(GONE);
    }

    public void f() {
        a.setVisibility(GONE);
    }

    /**
     * Downloading look: size prefix plus the downloading text, right icon hidden, progress bar
     * shown.
     */
    public void g() {
        c.setText(String.format("%s%s", getSubTitlePrefix(), getResources().getString(R.string.mq_downloading)));
        d.setVisibility(GONE);
        a.setVisibility(VISIBLE);

    }

    /**
     * If v.a accepts the name from v.b(f_3), the label is download complete; otherwise expire_at
     * is compared with now. Expired rows hide the right icon and get state 4. Otherwise the hours
     * left use format "#.0": 5,400,000 ms gives 1.5, shown as "1.5", and 1,800,000 ms gives ".5".
     */
    private void j() {
        b.setText(a("filename"));

        String label;
        final String expiredLabel = getResources().getString(R.string.mq_expired);
        final String downloadedLabel = getResources().getString(R.string.mq_download_complete);

        String filename = v.b(f_3);
        if (v.a(filename)) {
            label = downloadedLabel;
            d.setVisibility(GONE);
        } else {
            String expiredAtStr = a("expire_at");
            long expiredAt = u_2.a(expiredAtStr);
            long now = System.currentTimeMillis();
            long diff = expiredAt - now;

            if (diff <= 0) {
                label = expiredLabel;
                d.setVisibility(GONE);
                f_3.b(4);
            } else {
                String hours = new DecimalFormat("#.0").format(diff / 3600000f);
                label = getContext().getString(R.string.mq_expire_after, hours);
                d.setVisibility(VISIBLE);
            }
        }

        String subTitle = getSubTitlePrefix() + label;

        c.setText(subTitle);
        a.setVisibility(GONE);
    }

    /**
     * A parse failure or a missing key both yield "".
     */
    private String a(String key) {
        String value = "";
        try {
            value = new JSONObject(f_3.p()).optString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The size key goes through the platform's short file size formatter, followed by a " · "
     * separator; a missing size formats as zero.
     */
    private String getSubTitlePrefix() {
        long size = b("size");
        return Formatter.formatShortFileSize(getContext(), size) + " · ";
    }

    /**
     * Like a(key) but for longs, giving 0 when the key is absent or the JSON fails to parse.
     */
    private long b(String key) {
        long value = 0;
        try {
            value = new JSONObject(f_3.p()).optLong(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Cancels on finger down rather than on release; returning false leaves the event to the
     * view's normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            i();
        }
        return false;
    }

    /**
     * Callback for the row's owner: d() after a cancel, and a(info) when an expired row is tapped.
     */
    public interface a_2 {
        void d();

        void a(com.meiqia.meiqiasdk.c.e fileInfo);

        void a(com.meiqia.meiqiasdk.c.e fileInfo, int oldState, String fromData);
    }
}
