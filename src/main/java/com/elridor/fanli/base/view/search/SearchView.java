/*
 * Wraps an inflated search bar (text field, clear button, optional search button) and sends user
 * actions to a cxy callback. The constructor chain reads XML attributes and inflates first, then
 * binds listeners, so the views exist before listeners attach. Each text change calls
 * searchViewCallback.b(String) with trimmed text, and with autoSearch on it also goes through
 * scheduleRefresh, which calls a(String) once per 500 ms window with the latest text. The search
 * button and the keyboard action also call a(String). The callback must be set before the user
 * interacts, because every listener calls it directly.
 */
package com.elridor.fanli.base.view.search;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.obraren.company.base.R;

import com.bytedance.bdtracker.cxy;

public class SearchView extends LinearLayout {

    private EditText editText;
    private ImageView clearButton;
    private FrameLayout searchButtonContainer;

    private String hint;

    /**
     * 是否自动搜索(根据输入框字符串搜索)
     */
    private boolean autoSearch;
    // 是否显示搜索button
    private boolean searchButtonVisible;
    private String tag = getClass().getSimpleName();
    /**
     * True while a debounce task is pending; scheduleRefresh starts a new task only when this is
     * false.
     */
    private boolean refreshScheduled = false;
    /**
     * Latest trimmed input, overwritten on every change and read when the pending task completes.
     */
    private String query;
    private cxy searchViewCallback;

    /**
     * 设置搜索结果的回调
     * @param searchViewCallback
     */
    public void setSearchViewCallback(cxy searchViewCallback) {
        this.searchViewCallback = searchViewCallback;
    }

    private Context context;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Load attributes
        initAttributes(context, attrs);
        // bind listeners
        bindListeners();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SearchView);
        hint = typedArray.getString(R.styleable.SearchView_hint);
        autoSearch = typedArray.getBoolean(
                R.styleable.SearchView_autoSearch, false);
        // The search button shows unless the attribute sets it false; autoSearch defaults to off.
        searchButtonVisible = typedArray.getBoolean(
                R.styleable.SearchView_searchButtonVisibility, true);

        // Inflating with this as root attaches the layout to this view, so the lookups below
        // search its new children.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.view_search_bar, this);
        editText = (EditText) contentView.findViewById(R.id.edittext_search);
        clearButton = (ImageView) contentView
                .findViewById(R.id.search_btn_clear);
        searchButtonContainer = (FrameLayout) contentView
                .findViewById(R.id.rl_search_btn);

        // An empty or absent attribute leaves whatever hint the layout defines.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        int visibility = (searchButtonVisible) ? VISIBLE : GONE;
        searchButtonContainer.setVisibility(visibility);

        // Recycled only after all attribute reads above.
        typedArray.recycle();
    }

    private void bindListeners() {

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged too, so b(String) is called with an empty
                // string before b() runs.
                editText.setText("");
                searchViewCallback.b();
            }
        });

        searchButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button submits trimmed text, whereas the keyboard action below passes the
                // raw text.
                submitSearch(editText.getText().toString().trim());
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchViewCallback.a();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (autoSearch) {
                    scheduleRefresh(s.toString().trim());
                }
                searchViewCallback.b(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 监听键盘回车事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // IME_ACTION_SEARCH comes from the soft keyboard's search key and IME_NULL from
                // Enter; with a key event only ACTION_DOWN submits, so one press submits once.
                // Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        searchViewCallback.a(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void submitSearch(String query) {
        searchViewCallback.a(query);
    }

    /**
     * 防抖：500毫秒后用最新的输入内容触发搜索
     * @param query
     */
    private void scheduleRefresh(final String query) {
        // Each call replaces the stored query even while a task is pending, so the pending task
        // sends whatever was typed last.
        this.query = query;
        Log.d(tag, "q= " + this.query);
        // Example: typing "a", "ab", "abc" within 500 ms starts one task at "a", and when it
        // completes it calls a("abc"); input after that opens a new window.
        if (!refreshScheduled) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt only logs; the search still fires.
                        Log.e(tag, e.getMessage());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    // Runs on the main thread and reads the field, not the parameter, to get the
                    // latest input.
                    searchViewCallback.a(SearchView.this.query);

                    refreshScheduled = false;
                    Log.d(tag, "refresh performed");
                }
            }.execute("");
            // Setting this after execute() still comes before onPostExecute, which is posted to
            // the main thread and runs only after this method returns.
            refreshScheduled = true;
            Log.d(tag, "scheduled refresh");
        }
    }

    /** setter */
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setIsAutoSearch(boolean autoSearch) {
        // Takes effect on the next text change; a task already pending still fires.
        this.autoSearch = autoSearch;
    }

    public void setSearchButtonVisibility(boolean searchButtonVisible) {
        int visibility = (searchButtonVisible) ? VISIBLE : GONE;
        searchButtonContainer.setVisibility(visibility);
    }

}
