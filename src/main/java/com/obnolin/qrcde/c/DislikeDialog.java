/*
 * Takes the filter words from the ad's DislikeInfo in the constructor, then in onCreate shows
 * their names as a list with one line per word. The names are built in the same order as the held
 * words, so a tapped row's position picks the matching FilterWord to pass to the select listener.
 * Listeners are set through setters and may be left null.
 */
package com.obnolin.qrcde.c;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import erwei.edit.qrcde.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告"不喜欢"弹窗：列出广告的过滤词，点一个就回调并关闭。
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> filterWords;
    /**
     * This listener is optional, and when it is null a tap only closes the dialog.
     */
    private FilterWordSelectListener filterWordListener;
    private DismissListener dismissListener;

    public DislikeDialog(Activity activity, DislikeInfo dislikeInfo) {
        super(activity);
        this.filterWords = dislikeInfo.getFilterWords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dislike);
        List<String> names = new ArrayList<>();
        // Names keep the order of filterWords, so list position i is filterWords.get(i).
        for (FilterWord word : filterWords) {
            names.add(word.getName());
        }
        ListView listView = findViewById(R.id.lv_filter_words);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (filterWordListener != null) {
                filterWordListener.onSelected(filterWords.get(position));
            }
            // The dialog closes after every tap, whether or not a listener is set.
            dismiss();
        });
    }

    public void setFilterWordListener(FilterWordSelectListener listener) {
        this.filterWordListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public interface FilterWordSelectListener {
        void onSelected(FilterWord word);
    }

    /**
     * Has no methods yet; the dialog only keeps the listener it is given.
     */
    public interface DismissListener {
    }
}
