/*
 * Shows the area_codes string array as a list; tapping a row cuts the code out of its text, saves
 * it under PHONE_AREA_CODE and returns it as the "area_code" result before closing.
 */
package com.rensafen.xiaoshuohui.ui.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseActivity;
import com.rensafen.xiaoshuohui.utils.ShareUitls;

public class AreaCodeActivity extends BaseActivity {

    @BindView(R.id.area_code_list)
    ListView listView;

    @Override
    public int initContentView() {
        // Set here because BaseActivity reads these flags right after initContentView returns.
        showActionBar = true;
        titleId = R.string.area_code;
        return R.layout.activity_area_code;
    }

    @Override
    public void initView() {
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.area_codes)));
    }

    @OnItemClick(R.id.area_code_list)
    void onAreaCodeClick(int position) {
        String item = (String) listView.getItemAtPosition(position);
        // Drops the first character and stops at the first space, so "+86 China" gives "86". Each
        // item needs a space after the code, or indexOf returns -1 and substring throws.
        String code = item.substring(1, item.indexOf(' '));
        ShareUitls.putString(activity, "PHONE_AREA_CODE", code);
        // LoginActivity forwards this extra to the phone form when it receives the result.
        setResult(RESULT_OK, new Intent().putExtra("area_code", code));
        finish();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}
