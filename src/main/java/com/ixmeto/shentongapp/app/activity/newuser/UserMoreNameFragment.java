/*
 * Shows a list of English name templates for the chosen sex, grouped under letters A to Z, and
 * saves the one the user taps. initData asks the presenter for templates, sending the stored sex
 * as nameSex. onLoginNameSuccess groups the reply into letter entries and hands them to the
 * adapter. The letter sidebar scrolls the list to the first entry of the touched letter and shows
 * that letter in an overlay. Next logs an analytics event and navigates to the choose-name screen,
 * passing the picked English name as user_name.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.newuser.adapter.UserMoreNameAdapter;
import com.ixmeto.shentongapp.app.activity.newuser.bean.MoreNameEntry;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameBean;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameTemplate;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.widget.CMLetterSiderView;
import com.ixmeto.shentongapp.mvp.common.contract.LoginNameContract;
import com.ixmeto.shentongapp.mvp.common.presenter.LoginNamePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserMoreNameFragment extends BaseFragment<LoginNamePresenter,LoginNameContract.View> implements LoginNameContract.View{

    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.cmlettersider)
    CMLetterSiderView cmlettersider;
    @BindView(R.id.rv_more_name)
    RecyclerView rvMoreName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    UserMoreNameAdapter userMoreNameAdapter;
    @BindView(R.id.tv_user_next)
    TextView tvUserNext;
    /**
     * Fixes both the order of the sections and which first letters are kept, so a name that starts
     * with any other character gets no entry.
     */
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * One entry per letter that has names. The adapter is built on this same list, and the sidebar
     * searches it.
     */
    List<MoreNameEntry> moreNameEntryList;
    /**
     * The English name of the last tapped template, or null until one is tapped.
     */
    String enName;

    @Override
    public void initData() {
        moreNameEntryList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // The stored sex, 0, 1 or 2, goes to the server as-is, so the reply is already filtered by
        // sex.
        map.put("nameSex",NewUserConfig.INSTANCE.getSex());
        mPresenter.getLoginNameData("api/v2/front/payuserauth/nametemplate", map);
    }

    @Override
    public void initView() {
        int sex = NewUserConfig.INSTANCE.getSex();
        // The title follows the same sex codes as the choose-sex screen, and 0 or an unknown code
        // gets the neutral title.
        switch (sex){
            case 1:
                tvTitle.setText("男孩宝贝名");
                break;
            case 2:
                tvTitle.setText("女孩宝贝名");
                break;
            default:
                tvTitle.setText("宝贝名");
                break;
        }
        cmlettersider.setOnCMLetterSiderTouchListener(new CMLetterSiderView.CMLetterSiderTouchListener() {
            @Override
            public void cmLetterSiderTouchListener(CharSequence letter, boolean isTouched) {
                // The scan stops at the first entry whose letter matches. Letters without names
                // have no entry, so they show the overlay without scrolling.
                if (isTouched) {
                    for (int i = 0; i < moreNameEntryList.size(); i++) {
                        if (moreNameEntryList.get(i).getLetter().equals(letter.toString())) {
                            rvMoreName.smoothScrollToPosition(i);
                            break;
                        }
                    }
                    tvSelect.setText(letter);
                    tvSelect.setVisibility(View.VISIBLE);
                } else {
                    tvSelect.setVisibility(View.GONE);
                }

            }
        });
        initTitle(getContext(),null);
        showTitleBar(true,false,false);

        // A vertical, non-reversed list, so entry index i is scroll position i in the call above.
        rvMoreName.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        userMoreNameAdapter = new UserMoreNameAdapter(R.layout.adapter_more_name,moreNameEntryList);
        rvMoreName.setAdapter(userMoreNameAdapter);
        userMoreNameAdapter.setUserNameItemCallback(new UserMoreNameAdapter.UserNameItemCallback() {
            @Override
            public void getChooseName(NameTemplate nameTemplate) {
                // Only the English name is saved, and kept for the next button. Picking a template
                // does not navigate.
                enName = nameTemplate.getNameEng();
                NewUserConfig.INSTANCE.setName(enName);
            }
        });

        tvUserNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext,"skip_babyinfo","choose_name");
                // enName, the picked name, is passed as user_name. With no pick it is null, passed
                // through as null, not replaced by the "true" default.
                UserMoreNameFragmentDirections.ActionUserMoreNameFragmentToUserChooseNameFragment actionUserMoreNameFragmentToUserChooseNameFragment = UserMoreNameFragmentDirections.actionUserMoreNameFragmentToUserChooseNameFragment().setUserName(enName);
                Navigation.findNavController(rvMoreName).navigate(actionUserMoreNameFragmentToUserChooseNameFragment);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_morename;
    }

    @Override
    protected LoginNamePresenter createPresenter() {
        return new LoginNamePresenter();
    }

    @Override
    public void onLoginNameSuccess(NameBean nameBean) {
        // A null reply leaves the list untouched, and the adapter is not refreshed.
        if (nameBean == null) return;
        // Assumes data and its template list are present, and that each nameEng is non-empty,
        // because substring(0,1) below needs at least one character.
        List<NameTemplate> nameTemplateList = nameBean.getData().getNameTemplate();
        if (!nameTemplateList.isEmpty()) {
            // Runs one pass over all templates per letter, so the work is 26 times the template
            // count. Templates Amy, Ben and alex give A with [Amy, alex] and B with [Ben], and the
            // reply order is kept within each letter.
            for (int i = 0; i < letters.length; i++) {
                List<NameTemplate> nameTemplates = new ArrayList<>();
                for (int j = 0; j < nameTemplateList.size(); j++) {
                    // Upper-casing lets lower-case names fall under the same letter section.
                    String firstLetter = nameTemplateList.get(j).getNameEng().substring(0,1).toUpperCase();
                    if (letters[i].equals(firstLetter)) {
                        nameTemplates.add(nameTemplateList.get(j));
                    }
                }
                // Letters without any names are left out, so entry positions skip them.
                if (!nameTemplates.isEmpty())
                    moreNameEntryList.add(new MoreNameEntry(letters[i], nameTemplates));
            }
        }
        // The grouped list is handed back to the adapter to refresh it, even when the reply held
        // no templates.
        userMoreNameAdapter.setNewData(moreNameEntryList);
    }

    @Override
    public void onLoginNameError() {

    }

    @Override
    public void onUpdateUserInfoSuccess(AuthCodeBean authCodeBean) {

    }

    @Override
    public void showErrorMessage(String message) {

    }

}
