/*
 * Edits the baby's English name, sex, birthday and head image and saves them. The fields start
 * from NewUserConfig in initView. The radio group, the date wheels and the image upload then
 * change sex, birth and headImg in place, and save sends them with the trimmed name. Only a URL
 * returned by OssConfig ever replaces headImg, so save sends either the stored URL or the uploaded
 * one. On success the same values go back to NewUserConfig and MMkvUtil storage, a sticky
 * UPDATE_INFO event is posted and the screen closes.
 */
package com.ixmeto.shentongapp.app.activity.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.home.bean.AuthCodeBean;
import com.ixmeto.shentongapp.app.base.BaseActivity;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.common.OssConfig;
import com.ixmeto.shentongapp.app.utils.DateUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.app.utils.TimerPickerUtils;
import com.ixmeto.shentongapp.mvp.common.contract.UpdateUserInfoContract;
import com.ixmeto.shentongapp.mvp.common.presenter.UpdateUserInfoPresenter;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 编辑宝宝资料：英文名、性别、生日、头像（OSS 上传），保存到 /service/user/v1/mod。
 */
public class EditerBabyActivity extends BaseActivity<UpdateUserInfoPresenter, UpdateUserInfoContract.View>
        implements UpdateUserInfoContract.View {

    /**
     * Identifies the image picker's result in onActivityResult.
     */
    private static final int REQUEST_PICK_HEAD = 1;

    private ImageView imgHead;
    private EditText etName;
    private TextView tvBirth;

    /**
     * Starts from the stored value. The radio listener only ever sets 1 or 2, so a stored 0 is
     * sent unchanged unless a button is checked.
     */
    private int sex;
    /**
     * Set from the stored value, then by the date wheels; it is turned into text only in save.
     */
    private long birth;
    private String headImg;
    /**
     * The name as sent, kept so the success callback stores it rather than any later edits of the
     * field.
     */
    private String savedName;

    @Override
    protected UpdateUserInfoPresenter createPresenter() {
        return new UpdateUserInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editer_baby;
    }

    @Override
    protected boolean isNav() {
        return false;
    }

    @Override
    public void initView() {
        initTitle(this, "宝宝资料");
        showTitleBar(true, false, false);
        imgHead = findViewById(R.id.img_editer_head);
        etName = findViewById(R.id.et_editer_name);
        tvBirth = findViewById(R.id.tv_editer_birth);
        RadioGroup rgSex = findViewById(R.id.rg_editer_sex);
        RadioButton rbBoy = findViewById(R.id.rb_editer_boy);
        RadioButton rbGirl = findViewById(R.id.rb_editer_girl);

        sex = NewUserConfig.INSTANCE.getSex();
        birth = NewUserConfig.INSTANCE.getBirth();
        headImg = NewUserConfig.INSTANCE.getHeadImgUrl();
        etName.setText(NewUserConfig.INSTANCE.getName());
        // 1 boy, 2 girl, as in the onboarding (UserChooseSexFragment); 0 = not chosen.
        if (sex == 1) {
            rbBoy.setChecked(true);
        } else if (sex == 2) {
            rbGirl.setChecked(true);
        }
        // Any check other than the boy button maps to 2.
        rgSex.setOnCheckedChangeListener((group, checkedId) -> sex = checkedId == R.id.rb_editer_boy ? 1 : 2);
        showHead();

        findViewById(R.id.tv_editer_head).setOnClickListener(v -> pickHead());
        imgHead.setOnClickListener(v -> pickHead());
        findViewById(R.id.tv_editer_save).setOnClickListener(v -> save());
    }

    @Override
    public void initData() {
        WheelView wvYear = findViewById(R.id.wv_editer_year);
        WheelView wvMonth = findViewById(R.id.wv_editer_month);
        WheelView wvDay = findViewById(R.id.wv_editer_day);
        // The picker starts at the stored birthday and reports it once from init().
        new TimerPickerUtils(wvYear, wvMonth, wvDay, (year, month, day) -> {
            // The picked parts are joined with hyphens and parsed with yyyy-MM-dd; the label shows
            // the same joined text.
            birth = DateUtil.getStringToDate(year + "-" + month + "-" + day, "yyyy-MM-dd");
            tvBirth.setText("生日：" + year + "-" + month + "-" + day);
        }).init();
    }

    private void showHead() {
        Glide.with(this).load(headImg).placeholder(R.drawable.icon_title).centerCrop().into(imgHead);
    }

    private void pickHead() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any app that offers images may answer with a content Uri.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_HEAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancel, or a reply without a Uri all end here.
        if (requestCode != REQUEST_PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The whole image is read into memory before the upload.
        byte[] bytes = readBytes(data.getData());
        if (bytes == null || bytes.length == 0) {
            showToast("图片读取失败");
            return;
        }
        // Both upload callbacks hide this dialog.
        showLoadingDialog("头像上传中 ...");
        // The OSS callbacks arrive on the SDK's worker thread.
        OssConfig.INSTANCE.createFileOss(bytes, new OssConfig.OssCallBack() {
            @Override
            public void onSuccess(String url) {
                runOnUiThread(() -> {
                    // A late callback after the screen has closed does nothing, so no dialog or
                    // view of a finished activity is touched.
                    if (isFinishing() || isDestroyed()) return;
                    hideLoadingDialog();
                    // Only a successful upload changes headImg. On failure the previous image
                    // stays and is what save sends.
                    headImg = url;
                    showHead();
                });
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                    if (isFinishing() || isDestroyed()) return;
                    hideLoadingDialog();
                    showToast("头像上传失败");
                });
            }
        });
    }

    /**
     * Returns null when the resolver gives no stream or reading throws IOException or
     * SecurityException. Try-with-resources closes the stream either way.
     */
    private byte[] readBytes(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 8192-byte chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // A name of only spaces is rejected too, because it is trimmed first.
        if (name.isEmpty()) {
            showToast("请输入宝宝的英文名");
            return;
        }
        savedName = name;
        // Same body as the onboarding's save (UserChooseNameFragment.requestUpdateInfo).
        HashMap<String, Object> map = new HashMap<>();
        map.put("gender", sex);
        // birth is sent as yyyy-MM-dd HH:mm:ss text.
        map.put("birthday", DateUtil.getDateToString(birth, "yyyy-MM-dd HH:mm:ss"));
        map.put("user_id", NewUserConfig.INSTANCE.getUserId());
        map.put("en_name", name);
        map.put("head_img", headImg);
        mPresenter.getUpdateUserInfoData(map);
    }

    @Override
    public void onUpdateUserInfoSuccess(AuthCodeBean bean) {
        NewUserConfig.INSTANCE.setName(savedName);
        NewUserConfig.INSTANCE.setSex(sex);
        NewUserConfig.INSTANCE.setBirth(birth);
        NewUserConfig.INSTANCE.setHeadImgUrl(headImg);
        // Persists the updated user info through MMkvUtil.
        MMkvUtil.updateDataList(NewUserConfig.INSTANCE.getUserInfoBean());
        // Sticky, so a subscriber that registers after this post still receives UPDATE_INFO.
        EventBus.getDefault().postSticky("UPDATE_INFO");
        showToast("保存成功");
        // Closing only on success keeps the form open after an error, so it can be saved again.
        finish();
    }

    @Override
    public void onError() {
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void onHandlerReceive(Message msg) {
    }
}
