/*
 * Lays out one tile per bound user in a grid of five columns and lets the user pick one tile.
 * setView inflates a tile for each entry, loads its head image and stores the user id as the
 * tile's tag. onMeasure sizes the tiles, icons and selection markers from itemSize, and onLayout
 * places the tiles row by row. A click shows the chosen tile's marker, hides the previous one and
 * passes the user id to the registered callback.
 */
package com.torlanor.robot.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.robot.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torlanor.robot.MyApp;
import com.torlanor.robot.http.response.BindUser;
import com.torlanor.robot.utils.DataUtil;
import com.torlanor.robot.utils.MeasureUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectObjectLayout extends ViewGroup implements View.OnClickListener{

    /**
     * Side length of each square tile, set to a fifth of the view width. It is assigned in a
     * posted runnable after the view has a width, and every size in this class is derived from it.
     */
    private int itemSize;
    private View currentView;
    private ClickCallBack clickCallBack;
    public SelectObjectLayout(Context context) {
        this(context,null);
    }

    public SelectObjectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectObjectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        post(new Runnable() {
            @Override
            public void run() {
                itemSize = getWidth()/5;
            }
        });

    }
    /**
     * Tiles created by the last setView call, in grid order. While this list is null or empty,
     * measuring and layout do no extra work.
     */
    private List<View> views;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (views != null && views.size()>0){
            // Example: a width of 500 gives an itemSize of 100, an icon of 60, a marker of 20 and
            // a marker right margin of (100-60)*0.5+20 = 40.
            int imgSize = itemSize * 3 / 5;
            for (View v :views){
                v.getLayoutParams().width = itemSize;
                v.getLayoutParams().height = itemSize;
                ImageView img = (ImageView) v.findViewById(R.id.kinsfolkIcon);
                img.getLayoutParams().width = imgSize;
                img.getLayoutParams().height = imgSize;
                View view_flag = v.findViewById(R.id.tag);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view_flag.getLayoutParams();
                params.width = (int) (itemSize * 0.2);
                params.height  = (int) (itemSize * 0.2);
                params.rightMargin = (int) ((itemSize - imgSize) * 0.5 + itemSize * 0.2);

            }
            // The row count rounds up: seven tiles give 7/5+1 = 2 rows, which is a height of 200
            // when itemSize is 100.
            int row = views.size()%5 ==0?views.size()/5:views.size()/5+1;//定义行数
            getLayoutParams().height = row * itemSize;
            measureChildren(widthMeasureSpec,heightMeasureSpec);
        }



        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (views == null || views.size()<1){
            return;
        }
        for (int i = 0 ; i < views.size() ; i++){
            // The row is i/5 and the column is i%5, and each branch sets left to column*itemSize.
            // For example, tile 6 is placed at left 100 and top 100.
            int left = 0 , top = i / 5  * itemSize, right = 0 , bottom = top + itemSize;
            switch (i%5){
                case 0:
                    left = 0; right = itemSize;
                    break;
                case 1:
                    left = itemSize ; right = 2 * itemSize;
                    break;
                case 2:
                    left = itemSize * 2; right = 3 * itemSize;
                    break;
                case 3:
                    left = itemSize * 3; right = 4 * itemSize;
                    break;
                case 4:
                    left = itemSize * 4; right = 5 * itemSize;
                    break;
            }
            views.get(i).layout(left,top,right,bottom);
        }

    }

    public void setView(List<BindUser.CusUser> data){
        List<View> views = new ArrayList<>();
        // The name text size is a tenth of itemSize in pixels, converted to sp.
        int size = itemSize/10;
        size = MeasureUtils.pixToSp(size,getContext());
        for (BindUser.CusUser cu : data){
            // Passing this view as the parent with attachToRoot false gives the tile
            // MarginLayoutParams from generateLayoutParams; addView attaches the tile afterwards.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.kinsfolk_item,this,false);
            ImageView img = (ImageView) v.findViewById(R.id.kinsfolkIcon);
            TextView kinsfolkName = (TextView) v.findViewById(R.id.kinsfolkName);
            kinsfolkName.setTextSize(size);
            imageLoader(cu.tcud_headid, img);
            kinsfolkName.setText(cu.tcud_fullname);
            v.setTag(cu.tcur_userid);
            v.setOnClickListener(this);
            views.add(v);
            // New tiles are appended after any children already present, while the views field is
            // replaced with only the new tiles.
            addView(v);
        }
        this.views = views ;
        getLayoutParams().height = itemSize * (views.size() / 5 + (views.size() % 5 !=0?1:0));

        requestLayout();
    }
    private void imageLoader(String tcud_headid, ImageView img) {

        // An empty head id falls back to a bundled drawable. Otherwise the image is fetched by
        // file id, with the current login and session values added as query parameters.
        if (TextUtils.isEmpty(tcud_headid)) {
            img.setImageResource(R.drawable.ok);
        } else {
            String url = "https://files.example/api/Files/GetFile";
            String param = "?fileid=" + tcud_headid + "&loginid="
                    + DataUtil.userInfo.tcur_userid
                    + "&machineid=MA"
                    + "&ctlsid="
                    + DataUtil.user.ctlsid;

            ImageLoader.getInstance()
                    .displayImage(url + param, img, MyApp.displayOptions);

        }


    }

    /**
     * 点击回调
     */
    public void setOnClickCallBack(ClickCallBack clickCallBack){
        this.clickCallBack = clickCallBack ;
    }
    public interface ClickCallBack {
        void click(String userId);
    }

    /**
     * currentView holds the marker view last made visible, so the previous selection is hidden
     * before the clicked tile's marker is shown.
     */
    @Override
    public void onClick(View v) {
        if (currentView != v && currentView != null){
            currentView.setVisibility(GONE);
        }
        View view_flag = v.findViewById(R.id.tag);
        view_flag.setVisibility(VISIBLE);
        currentView = view_flag ;
        if (clickCallBack != null){
            // The callback receives the tag set in setView, so each tile's tag must be a String.
            clickCallBack.click((String) v.getTag());
        }
    }
}
