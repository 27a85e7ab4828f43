/*
 * Last step of the new-user flow. It loads name suggestions from the server for the chosen sex,
 * shows them in a three-column grid, and lets the user pick one or type a name before the profile
 * is uploaded. The presenter calls back onLoginNameSuccess with the suggestions and
 * onUpdateUserInfoSuccess after the upload. Next and skip both upload the sex, birth date, id,
 * typed name and head image from NewUserConfig. Skip then opens MainActivity at once, while next
 * waits for the upload reply.
 */
package com.ixmeto.shentongapp.app.activity.newuser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.activity.newuser.adapter.UsernameAdapter;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameBean;
import com.ixmeto.shentongapp.app.activity.newuser.bean.NameTemplate;
import com.ixmeto.shentongapp.app.base.BaseFragment;
import com.ixmeto.shentongapp.app.base.ViewManager;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.ArmsUtils;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.StringUtils;
import com.ixmeto.shentongapp.mvp.common.contract.LoginNameContract;
import com.ixmeto.shentongapp.mvp.common.presenter.LoginNamePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserChooseNameFragment extends BaseFragment<LoginNamePresenter, LoginNameContract.View> implements LoginNameContract.View {


    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.rv_user_name)
    RecyclerView rvUserName;
    @BindView(R.id.tv_user_skip)
    TextView tvUserSkip;
    @BindView(R.id.tv_user_next)
    TextView tvUserNext;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;

    private UsernameAdapter usernameAdapter;
    /**
     * Holds the suggestions shown in the grid. initData replaces it with a new empty list before
     * the request, and each reply appends to it.
     */
    List<NameTemplate> list;
    /**
     * Holds the position of the last tapped suggestion, set in the item child click handler.
     */
    int pos;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_name;
    }


    @Override
    public void initView() {
        imgShare.setVisibility(View.GONE);
        // The adapter receives list as it is at this moment; onLoginNameSuccess later passes the
        // filled list through setNewData.
        usernameAdapter = new UsernameAdapter(R.layout.adapter_user_name, list);
        rvUserName.setAdapter(usernameAdapter);
        // This is a GridLayoutManager with 3 spans, held as its LinearLayoutManager supertype;
        // vertical orientation gives rows of three suggestions.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getHoldingActivity(), 3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserName.setLayoutManager(linearLayoutManager);
        usernameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                // Tapping a suggestion copies its English name into the input, where the user can
                // still edit it before upload, and then the whole list is refreshed.
                etUserName.setText(list.get(position).getNameEng());
                usernameAdapter.notifyDataSetChanged();
            }
        });


        // The footer opens the more-names screen through the navigation graph instead of loading
        // more rows into this list.
        View footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavController navController = NavHostFragment.findNavController(UserChooseNameFragment.this);
                navController.navigate(R.id.action_userChooseNameFragment_to_userMoreNameFragment);
            }
        });
        usernameAdapter.addFooterView(footerView);

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("nameSex", NewUserConfig.INSTANCE.getSex());
        // Asks for 8 suggestions that match the sex stored by an earlier step.
        maps.put("limit", 8);
        mPresenter.getLoginNameData("api/v2/front/payuserauth/nametemplateradom", maps);

    }

    @Override
    public void onLoginNameSuccess(NameBean bean) {
        if (bean == null) {
            return;
        }

        // bean.getData() is used without a null check, so a non-null reply must carry a data
        // object.
        List<NameTemplate> nameTemplate = bean.getData().getNameTemplate();
        // A null or empty template list leaves the grid unchanged, but the input is still reset to
        // the stored name below.
        if (nameTemplate != null && nameTemplate.size() > 0) {
            list.addAll(nameTemplate);
            usernameAdapter.setNewData(list);
        }
        // This replaces the input text with the name saved in NewUserConfig, so if the reply
        // arrives after onStart it overrides a name from the arguments.
        etUserName.setText(NewUserConfig.INSTANCE.getName());
    }

    @Override
    public void onLoginNameError() {
    }

    private View getFooterView(View.OnClickListener footerClickListener) {
        // The footer reuses the suggestion item layout. It is inflated against the RecyclerView's
        // parent without being attached, gets a fixed label and has its meaning text hidden.
        View footerView = getLayoutInflater().inflate(R.layout.adapter_user_name, (ViewGroup) rvUserName.getParent(), false);
        TextView footerTextView = footerView.findViewById(R.id.tv_name);
        footerTextView.setText("加载更多");
        footerView.findViewById(R.id.tv_mean).setVisibility(View.GONE);
        footerView.setOnClickListener(footerClickListener);
        return footerView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        String userName = UserChooseNameFragmentArgs.fromBundle(getArguments()).getUserName();
        // "true" is the default written when no name was passed, so it is handled like an empty
        // name and the input keeps its text.
        if (!StringUtils.isEmpty(userName) && !userName.equals("true")) {
            etUserName.setText(userName);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.show(message);
    }


    @Override
    protected LoginNamePresenter createPresenter() {
        return new LoginNamePresenter();
    }

    @OnClick({R.id.img_back, R.id.tv_user_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:

                NavController navController = Navigation.findNavController(view);
                navController.navigateUp();

                break;
            case R.id.tv_user_skip:
                MobclickAgent.onEvent(mContext, "skip_babyinfo", "write_name");
                // The upload starts but its result is not awaited: MainActivity opens and this
                // activity finishes right away, which is why onUpdateUserInfoSuccess checks
                // isFinishing.
                requestUpdateInfo();
                ArmsUtils.startActivity(getHoldingActivity(), MainActivity.class, true);
                ViewManager.getInstance().finishActivity();

                break;
            default:
        }
    }

    @OnClick(R.id.tv_user_next)
    public void onViewClicked() {
        MobclickAgent.onEvent(mContext, "skip_babyinfo", "write_name");
        // Next only starts the upload; moving on to the main screen happens in
        // onUpdateUserInfoSuccess.
        requestUpdateInfo();
    }

    /**
     * 上传用户信息
     */
    private void requestUpdateInfo() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("gender", NewUserConfig.INSTANCE.getSex());
        // The birth value stored by the birth step is formatted back to a string here, this time
        // with a time part.
        maps.put("birthday", DateUtil.getDateToString(NewUserConfig.INSTANCE.getBirth(), "yyyy-MM-dd HH:mm:ss"));
        maps.put("user_id", NewUserConfig.INSTANCE.getUserId());
        // The trimmed input is sent as the English name, so an empty or blank input sends an empty
        // string.
        maps.put("en_name", etUserName.getText().toString().trim());
        maps.put("head_img", NewUserConfig.INSTANCE.getHeadImgUrl());
        mPresenter.getUpdateUserInfoData(maps);
    }

    @Override
    public void onUpdateUserInfoSuccess(AuthCodeBean bean) {

        // The input may already be unbound when the response arrives. The name is then not saved,
        // but navigation still happens, unless skip has already left this screen.
        if (etUserName != null) {
            NewUserConfig.INSTANCE.setName(etUserName.getText().toString().trim());
        }
        if (!getHoldingActivity().isFinishing()) {
            ArmsUtils.startActivity(getHoldingActivity(), MainActivity.class, true);
            ViewManager.getInstance().finishActivity();
        }
        // Runs whether or not the screen was still open, saving NewUserConfig's user info bean
        // through MMkvUtil.
        MMkvUtil.updateDataList(NewUserConfig.INSTANCE.getUserInfoBean());


    }
}
