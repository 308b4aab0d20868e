/*
 * Shows a grid of category tiles and a search panel with up to six recent search terms, and
 * switches between the two by hiding one layout and showing the other. onCreate binds views
 * through init, which also calls init_search, then loads history with getHistoryData, then wires
 * the listeners; the order matters because loading and wiring both use views bound in init. Search
 * history lives in the History_search preferences as a count under size and strings under p_0, p_1
 * and so on, newest first, and the Lists field mirrors it in memory. A typed search or a tap on a
 * history row opens WebActivity with the encoded term appended to the search path. Most category
 * tiles open Category_ShoppersActivity with a CatFlag extra, and clicks are reported through
 * MobclickAgent.
 */
package com.rp.retao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rp.retao.util.AppFlag;
import com.rp.retao.util.HttpUrl;
import com.rp.retao.util.SomeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class CategoryPageActivity extends Activity{

    private ImageView back;
    private LinearLayout ll_cat;
    /**
     * Category tiles, bound in init and given click handlers in Listener.
     */
    private TextView tv_nine;
    private TextView tv_celluler;
    private TextView tv_capping;
    private TextView tv_worth;
    private TextView tv_men;
    private TextView tv_women;
    private TextView tv_figure;
    private TextView tv_houses;
    private TextView tv_mom;
    private TextView tv_shoes;
    private TextView tv_cate;
    private TextView tv_beauty;
    private TextView tv_store;
    private TextView tv_jews;
    private EditText et_search;
    private ImageView iv_cancel;
    private TextView tv_close;
    private ImageView iv_search;
    /**
     * Search panel; after a click on et_search or tv_close, only one of it and ll_cat is visible.
     */
    private LinearLayout ll_search;
    /**
     * In-memory copy of the search history, newest term first; getHistoryData rebuilds it from the
     * stored p_ keys, and the search handler pushes a new term onto its head before writing it
     * back.
     */
    private LinkedList<String> Lists = new LinkedList<String>();
    private LinearLayout ll;
    /**
     * One row per history slot; getHistoryData shows the first size rows and hides the others.
     */
    private LinearLayout ll_1, ll_2, ll_3, ll_4, ll_5, ll_6;
    /**
     * Shown instead of the history list when size is 0.
     */
    private RelativeLayout ll_no;
    /**
     * Number of history entries read by the last getHistoryData, from 0 to 6 as written here; the
     * history row click handlers use it to do nothing when history is empty.
     */
    private int size = 0;
    private TextView tv_his1, tv_his2, tv_his3, tv_his4, tv_his5, tv_his6;
    private TextView tv_delate_hiss;
    /**
     * Set in init from the screen width, giving the category grid a fixed aspect.
     */
    private LinearLayout.LayoutParams llParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // init must run first, because getHistoryData and both listener methods use fields it
        // assigns and would otherwise hit null views.
        init();
        getHistoryData();
        Listener();
        Listener_search();
    }

    // 初始化search
    private void init_search() {
        // Called at the end of init; binds the search panel, the six history rows and their text
        // views, and the delete and close controls.
        et_search = (EditText) this.findViewById(R.id.et_search);
        iv_cancel = (ImageView) this.findViewById(R.id.iv_cancel);
        iv_search = (ImageView) this.findViewById(R.id.iv_search);
        ll_search = (LinearLayout) this.findViewById(R.id.ll_search);

        ll = (LinearLayout) this.findViewById(R.id.ll);
        ll_1 = (LinearLayout) this.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) this.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) this.findViewById(R.id.ll_3);
        ll_4 = (LinearLayout) this.findViewById(R.id.ll_4);
        ll_5 = (LinearLayout) this.findViewById(R.id.ll_5);
        ll_6 = (LinearLayout) this.findViewById(R.id.ll_6);
        ll_no = (RelativeLayout) this.findViewById(R.id.ll_no_history);

        tv_his1 = (TextView) this.findViewById(R.id.tv_history1);
        tv_his2 = (TextView) this.findViewById(R.id.tv_history2);
        tv_his3 = (TextView) this.findViewById(R.id.tv_history3);
        tv_his4 = (TextView) this.findViewById(R.id.tv_history4);
        tv_his5 = (TextView) this.findViewById(R.id.tv_history5);
        tv_his6 = (TextView) this.findViewById(R.id.tv_history6);

        tv_delate_hiss = (TextView) this.findViewById(R.id.tv_delete);
        // tv_close takes the user from the search panel back to the category grid.
        tv_close = (TextView) this.findViewById(R.id.tv_back_cat);

    }

    // 得到历史记录数据
    private void getHistoryData() {
        // The search and delete handlers write to this same preferences file.
        SharedPreferences shPreferences = getSharedPreferences(
                "History_search", MODE_PRIVATE);
        // Defaults to 0 when nothing has been stored yet, so a first launch shows the
        // empty-history view.
        size = shPreferences.getInt("size", 0);
        // Walking from the highest index down with addFirst leaves p_0 at the head of Lists,
        // keeping the stored newest-first order. Lists is emptied first, so a reload after a
        // search does not repeat the entries it already holds.
        Lists.clear();
        for (int j = size - 1; j >= 0; j--) {
            // A missing key reads as an empty string rather than null.
            String s = shPreferences.getString("p_" + j, "");
            Lists.addFirst(s);
        }

        // Any history brings back the rows that case 0 hid after the history was cleared.
        if (size > 0) {
            ll_no.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }

        // 0条
        switch (size) {
            // The cases show exactly the first size rows and hide the rest. Only 0 to 6 are
            // handled, matching the cap of 6 written by the search handler; any other size leaves
            // the rows untouched.
            case 0:
                ll_no.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);

                break;
            // 1条
            case 1:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.GONE);
                ll_3.setVisibility(View.GONE);
                ll_4.setVisibility(View.GONE);
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);

                // getFirst is the newest term, p_0, so row 1 always shows the latest search and
                // later rows follow in stored order.
                tv_his1.setText(Lists.getFirst());

                break;
            // 2条
            case 2:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.VISIBLE);
                ll_3.setVisibility(View.GONE);
                ll_4.setVisibility(View.GONE);
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);

                tv_his1.setText(Lists.getFirst());
                tv_his2.setText(Lists.get(1));

                break;
            // 3条
            case 3:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.VISIBLE);
                ll_3.setVisibility(View.VISIBLE);
                ll_4.setVisibility(View.GONE);
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);

                tv_his1.setText(Lists.getFirst());
                tv_his2.setText(Lists.get(1));
                tv_his3.setText(Lists.get(2));

                break;
            // 4条
            case 4:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.VISIBLE);
                ll_3.setVisibility(View.VISIBLE);
                ll_4.setVisibility(View.VISIBLE);
                ll_5.setVisibility(View.GONE);
                ll_6.setVisibility(View.GONE);

                tv_his1.setText(Lists.getFirst());
                tv_his2.setText(Lists.get(1));
                tv_his3.setText(Lists.get(2));
                tv_his4.setText(Lists.get(3));

                break;

            // 5条
            case 5:
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.VISIBLE);
                ll_3.setVisibility(View.VISIBLE);
                ll_4.setVisibility(View.VISIBLE);
                ll_5.setVisibility(View.VISIBLE);
                ll_6.setVisibility(View.GONE);

                tv_his1.setText(Lists.getFirst());
                tv_his2.setText(Lists.get(1));
                tv_his3.setText(Lists.get(2));
                tv_his4.setText(Lists.get(3));
                tv_his5.setText(Lists.get(4));
                break;

            // 6条
            case 6:
                // At 6 every row is visible; this is the largest count the search handler stores.
                ll_1.setVisibility(View.VISIBLE);
                ll_2.setVisibility(View.VISIBLE);
                ll_3.setVisibility(View.VISIBLE);
                ll_4.setVisibility(View.VISIBLE);
                ll_5.setVisibility(View.VISIBLE);
                ll_6.setVisibility(View.VISIBLE);

                tv_his1.setText(Lists.getFirst());
                tv_his2.setText(Lists.get(1));
                tv_his3.setText(Lists.get(2));
                tv_his4.setText(Lists.get(3));
                tv_his5.setText(Lists.get(4));
                tv_his6.setText(Lists.get(5));
                break;
        }

    }

    // 搜索触发
    private void Listener_search() {

        // 关闭
        tv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns from the search panel to the category grid; et_search's click handler in
                // Listener does the reverse.
                ll_cat.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
            }
        });

        // 按钮搜索 监听
        iv_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty and shows the prompt
                // instead of searching.
                String s = et_search.getText().toString().trim();
                if (s == null || s.length() == 0) {
                    // Prompt shown for an empty query; nothing is stored or opened.
                    Toast.makeText(getApplicationContext(), "请输入搜索商品...",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Only typed searches are logged; the history row handlers below open results
                    // without an event.
                    MobclickAgent
                            .onEvent(CategoryPageActivity.this, "click_search_text", s);
                    // The new term goes to the head, so it becomes p_0 and the older terms shift
                    // down one key.
                    Lists.addFirst(s);
                    SharedPreferences shPreferences = getSharedPreferences(
                            "History_search", MODE_PRIVATE);
                    // 存储
                    SharedPreferences.Editor editor = shPreferences.edit();
                    // At most six entries are written. Example: with six stored terms a..f and a
                    // new search g, Lists becomes g,a,b,c,d,e,f; the else branch writes g..e to
                    // p_0..p_5 with size 6, and f drops out at the reload. A repeated term is
                    // stored again as a new entry.
                    if (Lists.size() < 6) {
                        for (int i = 0; i < Lists.size(); i++) {
                            editor.putString("p_" + i, Lists.get(i));
                        }
                        editor.putInt("size", Lists.size());
                    } else {
                        for (int i = 0; i < 6; i++) {
                            editor.putString("p_" + i, Lists.get(i));
                        }
                        editor.putInt("size", 6);
                    }
                    // commit writes synchronously, so the stored history is complete before
                    // getHistoryData reads it back.
                    editor.commit();
                    // Rebuilds Lists from the stored entries, six or fewer, and refreshes the rows
                    // before leaving for the results page.
                    getHistoryData();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    // The term goes through SomeUtil.toUtf8String before it is appended to the
                    // search path; every history row uses the same URL, flag and title pattern.
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

        // 一键删除
        iv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears only the typed text; the stored history is untouched.
                et_search.setText("");
            }
        });

        // Clears the history by resetting only the stored count.
        tv_delate_hiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences shPreferences = getSharedPreferences(
                        "History_search", MODE_APPEND);
                // 存储
                SharedPreferences.Editor editor = shPreferences.edit();
                // The p_ strings stay in the file, but getHistoryData reads only the first size
                // keys, so it ignores them, and later searches overwrite them from p_0 up.
                editor.putInt("size", 0);
                editor.commit();
                Lists.clear();
                // With size 0 the reload takes case 0, hiding the list and showing the
                // empty-history view.
                getHistoryData();
            }
        });

        // Each history row reruns its term: the text is copied into et_search, read back trimmed
        // and sent to WebActivity like a typed search, but without logging an event or changing
        // the history order.
        tv_his1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when the last load found no history.
                if (size != 0) {
                    et_search.setText(tv_his1.getText());
                    // Reading the term back from et_search leaves the search field showing the
                    // chosen term when the user returns.
                    String s = et_search.getText().toString().trim();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

        // Same as the first row but reads tv_his2; the six row handlers differ only in which text
        // view they copy.
        tv_his2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size != 0) {
                    et_search.setText(tv_his2.getText());
                    String s = et_search.getText().toString().trim();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

        tv_his3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size != 0) {
                    et_search.setText(tv_his3.getText());
                    String s = et_search.getText().toString().trim();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

        tv_his4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size != 0) {
                    et_search.setText(tv_his4.getText());
                    String s = et_search.getText().toString().trim();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

        tv_his5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size != 0) {
                    et_search.setText(tv_his5.getText());
                    String s = et_search.getText().toString().trim();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

        // Last slot, which getHistoryData fills only when size is 6.
        tv_his6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (size != 0) {
                    et_search.setText(tv_his6.getText());
                    String s = et_search.getText().toString().trim();
                    Intent intent = new Intent(CategoryPageActivity.this,
                            WebActivity.class);
                    intent.putExtra("flag", 2002);
                    intent.putExtra("url", HttpUrl.shopping_search_path
                            + SomeUtil.toUtf8String(s));
                    intent.putExtra("titleContent", "搜索："+s);
                    startActivity(intent);
                }
            }
        });

    }

    // 初始化
    private void init() {
        // Called first from onCreate, and it ends by calling init_search, so every view field is
        // set before history loading and listener wiring.
        back = (ImageView) this.findViewById(R.id.back);
        ll_cat = (LinearLayout) this.findViewById(R.id.ll_cat);
        // Full screen width, with a height of width*120/72 in integer pixels. Example: width 720
        // gives 86400/72 = 1200; width 500 gives 60000/72 = 833, because the multiply runs before
        // the divide and the fraction is truncated.
        llParams = new LinearLayout.LayoutParams(AppFlag.getPhoneWidth(),
                AppFlag.getPhoneWidth()*120/72);
        ll_cat.setLayoutParams(llParams);
        // Each tile is found by id; if the layout lacks an id, the field stays null and Listener
        // fails when it sets that tile's handler.
        tv_nine = (TextView) findViewById(R.id.cat_nine);
        tv_celluler = (TextView) findViewById(R.id.cat_celluler);
        tv_capping = (TextView) findViewById(R.id.cat_capping);
        tv_women = (TextView) findViewById(R.id.cat_women);
        tv_men = (TextView) findViewById(R.id.cat_men);
        tv_figure = (TextView) findViewById(R.id.cat_figure);
        tv_houses = (TextView) findViewById(R.id.cat_houses);
        tv_mom = (TextView) findViewById(R.id.cat_mom);
        tv_shoes = (TextView) findViewById(R.id.cat_shoes);
        tv_cate = (TextView) findViewById(R.id.cat_cate);
        tv_beauty = (TextView) findViewById(R.id.cat_beauty);
        tv_store = (TextView) findViewById(R.id.cat_store);
        tv_jews = (TextView) findViewById(R.id.cat_jews);
        tv_worth = (TextView) findViewById(R.id.cat_worth);
        init_search();
    }

    // 监听
    private void Listener() {

        // Finishes this activity, returning to the previous one in the back stack.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the search field swaps the category grid for the search panel with its history
        // rows.
        et_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_cat.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
            }
        });

        // Most tiles follow this pattern: log a click_categroy event labelled with the tile's
        // name, then open Category_ShoppersActivity with an integer CatFlag extra that differs per
        // tile.
        tv_nine.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "九块九");
                Intent nine_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                nine_intent.putExtra("CatFlag", 0);
                startActivity(nine_intent);
            }

        });

        // Unlike the other tiles, this one opens StoreWebActivity with a name and a fixed URL from
        // HttpUrl instead of a CatFlag.
        tv_celluler.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CategoryPageActivity.this, "click_categroy",
                        "手机充值");
                Intent celluler_intent = new Intent(CategoryPageActivity.this,
                        StoreWebActivity.class);
                celluler_intent.putExtra("name", "手机充值");
                celluler_intent.putExtra("url", HttpUrl.store_chongzhi);
                startActivity(celluler_intent);
            }

        });

        tv_capping.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CategoryPageActivity.this, "click_categroy",
                        "超值购");
                Intent capping_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                capping_intent.putExtra("CatFlag", 12);
                startActivity(capping_intent);
            }

        });

        // Opens LowpriceActivity with no extras.
        tv_worth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(CategoryPageActivity.this, "click_categroy",
                        "值得买");
                Intent intent = new Intent(CategoryPageActivity.this,
                        LowpriceActivity.class);
                startActivity(intent);
            }
        });

        // From here on, each tile differs only in its event label and CatFlag value; keep the two
        // in step when adding or changing a tile.
        tv_men.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "男装");
                Intent men_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                men_intent.putExtra("CatFlag", 3);
                startActivity(men_intent);
            }
        });

        tv_women.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "女装");
                Intent women_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                women_intent.putExtra("CatFlag", 2);
                startActivity(women_intent);
            }
        });

        tv_figure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "数码");
                Intent figure_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                figure_intent.putExtra("CatFlag", 1);
                startActivity(figure_intent);
            }
        });

        tv_houses.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "家居");
                Intent houses_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                houses_intent.putExtra("CatFlag", 4);
                startActivity(houses_intent);
            }
        });

        tv_mom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "母婴");
                Intent mom_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                mom_intent.putExtra("CatFlag", 5);
                startActivity(mom_intent);
            }
        });

        tv_shoes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "鞋包");
                Intent shoes_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                shoes_intent.putExtra("CatFlag", 6);
                startActivity(shoes_intent);
            }
        });

        tv_cate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "美食");
                Intent cate_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                cate_intent.putExtra("CatFlag", 9);
                startActivity(cate_intent);
            }
        });

        tv_beauty.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "美妆");
                Intent beauty_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                beauty_intent.putExtra("CatFlag", 8);
                startActivity(beauty_intent);
            }
        });

        tv_store.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "百货");
                Intent store_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                store_intent.putExtra("CatFlag", 10);
                startActivity(store_intent);
            }
        });

        // Last tile bound in init; a new tile needs both a binding there and a handler here.
        tv_jews.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent
                        .onEvent(CategoryPageActivity.this, "click_categroy", "配饰");
                Intent jews_intent = new Intent(CategoryPageActivity.this,
                        Category_ShoppersActivity.class);
                jews_intent.putExtra("CatFlag", 7);
                startActivity(jews_intent);
            }
        });
    }

    // umeng analytice
    @Override
    public void onResume() {
        // Paired with the MobclickAgent.onPause call in onPause; the analytics library uses the
        // pair to track when this page is in the foreground.
        super.onResume();
        // umeng analytics sdk调用
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called after super.onPause, closing the interval that onResume opened.
        MobclickAgent.onPause(this);
    }
}
