/*
 * Shows a full-screen, semi-transparent popup that lists twelve fixed labels and sends the tapped
 * row's index through EventBus rather than through a listener. The constructor inflates the layout
 * and sets up the window. initView then looks up the views and setListener wires dismissal, and
 * only after that are the adapter filled and the row handler attached. initView must therefore run
 * before anything touches mList, mClance or li. Tapping a row leaves the popup open; only the
 * cancel view or the popup_linear layout closes it.
 */
package com.lordator.actor.ui.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.ui.adapter.ConstellationAdapter;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class ConstellationPopupWindow extends PopupWindow implements
        View.OnClickListener {


    private ConstellationAdapter constellationAdapter;
    public  TextView mClance;
    private ListView mList;
    private ArrayList list;
    public OnPicTypeListener onPicTypeListener;
    public LinearLayout li;

    @SuppressWarnings("deprecation")
    public ConstellationPopupWindow(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_constellation, null);
        // Alpha runs from 0 to 255, so 150 leaves the background partly see-through. The layout's
        // root view must declare a background, otherwise getBackground() returns null here.
        view.getBackground().setAlpha(150);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // On older platform releases, outside-touch and back-key dismissal only take effect once
        // the non-null background below is set.
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Must come before setListener and before the list setup, because both use the views this
        // call stores.
        initView(view);
        setListener();

        constellationAdapter = new ConstellationAdapter();
        // Insertion order fixes the positions posted on tap: the first label is position 0 and the
        // twelfth is 11.
        list = new ArrayList();
        list.add("白羊座");
        list.add("金牛座");
        list.add("双子座");
        list.add("巨蟹座");
        list.add("狮子座");
        list.add("处女座");
        list.add("天秤座");
        list.add("天蝎座");
        list.add("射手座");
        list.add("摩羯座");
        list.add("水瓶座");
        list.add("双鱼座");
        constellationAdapter.setData(list);
        mList.setAdapter(constellationAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subscribers registered for the "constellation" tag receive the row position as a
                // boxed Integer from 0 to 11. The popup is not dismissed here.
                EventBus.getDefault().post(position, "constellation");

            }
        });
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupAnimation);
        this.setContentView(view);


    }

    private void initView(View view) {
        mClance = (TextView) view.findViewById(R.id.photo_cancle);
        mList = (ListView) view.findViewById(R.id.constellation_lv);
        li = (LinearLayout) view.findViewById(R.id.popup_linear);

    }

    private void setListener() {
        mClance.setOnClickListener(this);
        li.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_linear:
                dismiss();
                break;
            case R.id.photo_cancle:
                dismiss();
                break;
        }
    }

    public interface OnPicTypeListener {
        void onPhoto();

        void onCamera();
    }

    public void setOnPicTypeListener(OnPicTypeListener onPicTypeListener) {
        this.onPicTypeListener = onPicTypeListener;
    }
}
