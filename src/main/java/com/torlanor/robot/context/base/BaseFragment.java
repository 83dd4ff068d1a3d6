/*
 * Base for fragments hosted by MainActivity: onCreateView inflates getLayout, injects views, keeps
 * the host as a MainActivity and then calls initView. Navigation helpers swap the fragment shown
 * in main_content_framlayout through the host's fragmentManager field. showChooseDialog saves the
 * tapped index in itemValue and notifies the refresh callback.
 */
package com.torlanor.robot.context.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorvator.robot.R;
import com.torlanor.robot.context.fragment.LuRuType2Fragment;
import com.torlanor.robot.context.fragment.LuruType1Fragment;
import com.torlanor.robot.context.main.MainActivity;
import com.torlanor.robot.utils.SpeechUtil;

public abstract class BaseFragment extends Fragment {

    protected View root;
    protected MainActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager adds the returned view to the container itself, so attaching it
        // here as well would give it two parents.
        root = inflater.inflate(getLayout(), container, false);
        ButterKnife.inject(this, root);
        // The cast throws ClassCastException if this fragment is placed in any Activity other than
        // MainActivity.
        activity = (MainActivity) getActivity();
        initView();
        return root;
    }

    /**
     * 绑定资源文件布局 id
     */
    public abstract int getLayout();

    /**
     * 初始化控件
     */
    public abstract void initView();

    private Toast mToast;


    //弹出toast信息
    public void showToast(String info) {
        // One Toast is reused, so rapid calls update the text shown instead of queueing a new
        // toast for each call.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), info, Toast.LENGTH_LONG);
        } else {
            mToast.setText(info);
        }
        mToast.show();
    }

    /**
     * Index of the last item tapped in showChooseDialog; 0 until a choice is made.
     */
    public int itemValue;

    public interface Refresh {
        public void refreshItem();
    }

    public Refresh refresh;

    //弹出选择对话框
    public void showChooseDialog(String title, String[] array, int style) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), style);
        builder.setTitle(title);
        builder.setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // itemValue is set before refreshItem runs, so the callback can read the new
                // choice.
                itemValue = which;
                if (refresh != null) {
                    refresh.refreshItem();
                }
            }
        });
        builder.show();
    }

    //根据id应用控件资源文件
    public <T extends View> T getChView(int id) {
        // Returns null before onCreateView has run; the cast is unchecked, so asking for the wrong
        // view type fails with ClassCastException at the caller.
        return root != null ? (T) root.findViewById(id) : null;
    }

    //判断字符串是否为空
    public boolean isEmpty(String data) {
        return TextUtils.isEmpty(data);
    }

    //跳转到下一个fragment
    public void goNextFragment(Fragment fragment) {
        // Fills the host's fragmentManager field on first use, so later calls and backFragment can
        // rely on it.
        if (activity.fragmentManager == null) {
            activity.fragmentManager = getFragmentManager();
        }
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        // Added to the back stack, so Back returns to the previous fragment.
        transaction.addToBackStack(null);
        transaction.replace(R.id.main_content_framlayout, fragment);
        transaction.commit();
    }


    //去健康数据录入界面
    public void goHealthDataLuRu2Fragment(String dataType,String decviceType,String date){

        // Both entry screens receive the same three argument keys; only the fragment class
        // differs.
        Bundle bundle = new Bundle();
        bundle.putString("dataType",dataType);
        bundle.putString("decviceType",decviceType);
        bundle.putString("date",date);
        LuRuType2Fragment fragment = new LuRuType2Fragment();
        fragment.setArguments(bundle);
        goNextFragment(fragment);
    }


    //去健康数据录入界面
    public void goHealthDataLuRu1Fragment(String dataType,String decviceType,String date){

        Bundle bundle = new Bundle();
        bundle.putString("dataType",dataType);
        bundle.putString("decviceType",decviceType);
        bundle.putString("date",date);
        LuruType1Fragment fragment = new LuruType1Fragment();
        fragment.setArguments(bundle);
        goNextFragment(fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any speech in progress when the fragment's view goes away.
        SpeechUtil.stopTalking(activity);
    }

    //fragment跳转
    public void backFragment(Fragment fromFragment, Fragment toFragment) {
        // Expects activity.fragmentManager to be set already; unlike goNextFragment it does not
        // fill it in, and adds nothing to the back stack.
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();

        transaction.remove(fromFragment);
        transaction.replace(R.id.main_content_framlayout, toFragment);
        transaction.commit();
    }
}
