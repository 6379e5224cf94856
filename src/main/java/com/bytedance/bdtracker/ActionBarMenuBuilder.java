package com.bytedance.bdtracker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elridor.fanli.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.elridor.fanli.business.web.actionbarbutton.data.ActionBarButtonList;

import java.util.List;

/**
 * Builds the web page's action-bar menu from the list the page sent: one text button each, or for
 * the "more" style a single "更多" button that opens them as a menu. A red point marks buttons
 * (or the "更多" button) that ask for one.
 */
public class ActionBarMenuBuilder {
    private final Context context;

    public ActionBarMenuBuilder(Context context) {
        this.context = context;
    }

    public void a(ActionBarButtonList list, LinearLayout container, final WebView webView) {
        container.removeAllViews();
        final List<ActionBarButtonBean> buttons = list.getButtons();
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        if (!list.isMoreType()) {
            for (final ActionBarButtonBean button : buttons) {
                addButton(container, button.getTitle(), button.hasRedPoint()).setOnClickListener(v -> run(button, webView));
            }
            return;
        }
        final TextView more = addButton(container, "更多", list.hasRedpoint());
        more.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(v.getContext(), v);
            for (int i = 0; i < buttons.size(); i++) {
                menu.getMenu().add(0, i, i, buttons.get(i).getTitle());
            }
            menu.setOnMenuItemClickListener(item -> {
                run(buttons.get(item.getItemId()), webView);
                return true;
            });
            menu.show();
        });
    }

    private TextView addButton(LinearLayout container, String title, boolean redPoint) {
        TextView view = new TextView(container.getContext());
        view.setText(redPoint ? title + " ●" : title);
        view.setTextColor(redPoint ? Color.RED : Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int padding = CommonUtils2.dpToPx(8);
        view.setPadding(padding, 0, padding, 0);
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** A "javascript:" action runs in the page, any other is a route URI of the app. */
    private void run(ActionBarButtonBean button, WebView webView) {
        String action = button.getAction();
        if (action != null && action.startsWith("javascript:")) {
            WebViewHelper.a(webView, action);
        } else {
            RouteNavigator.navigateByUri(action, context);
        }
    }
}
