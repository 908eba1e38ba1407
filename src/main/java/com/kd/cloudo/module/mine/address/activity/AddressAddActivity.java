/*
 * Screen for entering a new address or editing an existing one. initData loads a
 * province/city/district tree from the area.json asset and flattens it into the three parallel
 * lists the options picker needs. When an id extra is present, the presenter fetches that address
 * and getAddressByIdSucceed fills the form. Text watchers and the picker callback keep the add
 * button enabled only while every field is filled and a district is chosen. On submit the fields
 * are validated, written into mDataAddress and sent through the presenter, and on success the bean
 * and type are returned to the caller.
 */
package com.kd.cloudo.module.mine.address.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kd.cloudo.R;
import com.kd.cloudo.base.activity.BaseCommonActivity;
import com.kd.cloudo.bean.cloudo.address.AddressModelInfoBean;
import com.kd.cloudo.bean.cloudo.address.AddressSimpleModelBean;
import com.kd.cloudo.bean.cloudo.address.AreaCityModelBean;
import com.kd.cloudo.bean.cloudo.address.AreaProvinceModelBean;
import com.kd.cloudo.module.mine.address.contract.IAddressAddContract;
import com.kd.cloudo.module.mine.address.presenter.AddressAddPresenter;
import com.kd.cloudo.utils.StringUtils;
import com.kd.cloudo.utils.ToastUtils;
import com.kd.cloudo.utils.Utils;
import com.kd.cloudo.widget.CusTitleView;

import java.util.ArrayList;
import java.util.List;

public class AddressAddActivity extends BaseCommonActivity implements IAddressAddContract.IAddressAddView {


    @BindView(R.id.cus_title)
    CusTitleView mCusTitle;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_idCard)
    EditText etIdCard;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Holds the address being built; when editing it is replaced by the loaded object, so on
     * submit any fields this screen does not set keep their loaded values.
     */
    private AddressSimpleModelBean mDataAddress = new AddressSimpleModelBean();

    /**
     * Picker selection, filled by the picker callback or by bindAddressData and copied into
     * mDataAddress on submit; an empty mProvinceStr means no district has been chosen, which keeps
     * tvAdd disabled.
     */
    private String mProvinceStr = "";
    private int mProvinceId = 0;
    private String mCityStr = "";
    private String mDistrictStr = "";
    /**
     * Sent through setSelected; starts true for a new address and flips on each tap of iv_check.
     */
    private boolean mSelected = true;

    private List<AreaProvinceModelBean> mListArea = new ArrayList<>();// 省份数据

    /**
     * Picker data in parallel form: options1Items[i] is a province, options2Items[i] holds its
     * city names, and options3Items[i][j] holds the area names of city j in province i, so the
     * picker's indices address all three lists alike.
     */
    private List<AreaProvinceModelBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView mOptionsPicker;
    /**
     * Address id from the intent; a non-empty value makes the screen load and edit that address.
     */
    private String mId;
    private IAddressAddContract.IAddressAddPresenter mPresenter;
    /**
     * Intent extra that picks the title (only "add" gives the add title) and is handed back with
     * the result.
     */
    private String mType;
    /**
     * Rebuilt on each valid submit and returned to the caller from addOrUpdateAddressSucceed.
     */
    private AddressModelInfoBean mAddressModelInfoBean;

    @Override
    public void initContentView() {
        setContentView(R.layout.cloudo_activity_address_add);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_check, R.id.ll_address, R.id.tv_add})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                // Changes only the local flag and icon; the value reaches the presenter only on
                // submit.
                mSelected = !mSelected;
                ivCheck.setImageResource(mSelected ? R.mipmap.cloudo_icon_select : R.mipmap.cloudo_icon_unselect);
                break;
            case R.id.ll_address:
                Utils.dismissInput(this);
                // The lists are attached again on every open; parseArea fills them once in
                // initData.
                mOptionsPicker.setPicker(options1Items, options2Items, options3Items);
                mOptionsPicker.show();
                break;
            case R.id.tv_add:
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String address = tvAddress.getText().toString().trim();
                String addressDetail = etAddressDetail.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                // Checks run in form order and stop at the first failure, each with its own toast;
                // the phone-format check is the only one with no counterpart in handleAddBtn.
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showMessage(getString(R.string.string_address_consignee));
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtils.showMessage(getString(R.string.string_address_phone));
                    return;
                }
                if (!Utils.isPhoneNumberValid(phone)) {
                    ToastUtils.showMessage(getString(R.string.string_address_phone_correct));
                    return;
                }
                if (StringUtils.isEmpty(address)) {
                    ToastUtils.showMessage(R.string.please_select_district);
                    return;
                }
                if (StringUtils.isEmpty(addressDetail)) {
                    ToastUtils.showMessage(getString(R.string.string_address_detail));
                    return;
                }
                if (StringUtils.isEmpty(idCard)) {
                    ToastUtils.showMessage("请输入身份证号");
                    return;
                }

                // A fresh wrapper on each submit; it holds mDataAddress, so the same object is
                // sent and later returned.
                mAddressModelInfoBean = new AddressModelInfoBean();
                mDataAddress.setName(name);
                mDataAddress.setPhoneNumber(phone);
                // Province, id, city and district come from the picker state fields, not from the
                // tvAddress text, which is only their concatenation for display.
                mDataAddress.setProvince(mProvinceStr);
                mDataAddress.setProvinceId(mProvinceId);
                mDataAddress.setCity(mCityStr);
                mDataAddress.setDistrict(mDistrictStr);
                mDataAddress.setAddress(addressDetail);
                mDataAddress.setIdentityNumber(idCard);
                mDataAddress.setSelected(mSelected);

                mAddressModelInfoBean.setAddresses(mDataAddress);
                // The result arrives later in addOrUpdateAddressSucceed or onFailure.
                mPresenter.addOrUpdateAddress(mAddressModelInfoBean);
                break;
        }
    }

    @Override
    public void initView() {
        // The picker must exist before ll_address is tapped; its data lists are attached only when
        // it opens, so they may be filled after this.
        initAreaOptionPicker();

        // Each edit in these four fields re-runs handleAddBtn.
        bindTextWatcher(etName);
        bindTextWatcher(etPhone);
        bindTextWatcher(etAddressDetail);
        bindTextWatcher(etIdCard);
    }

    private void bindTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handleAddBtn();
            }
        });
    }

    private void handleAddBtn() {
        // Enabled only when all four text fields are non-blank after trimming and a district has
        // been picked; for example, a fully typed form with no district chosen stays disabled.
        if (TextUtils.isEmpty(etName.getText().toString().trim()) || TextUtils.isEmpty(etPhone.getText().toString().trim()) ||
                TextUtils.isEmpty(etAddressDetail.getText().toString().trim()) ||
                TextUtils.isEmpty(etIdCard.getText().toString().trim()) || TextUtils.isEmpty(mProvinceStr)) {
            tvAdd.setEnabled(false);
        } else {
            tvAdd.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        // area.json is read as text and parsed by Gson into a list of provinces, each with its
        // cities and their area names; parseArea then flattens that list for the picker.
        String areaDate = Utils.getAssetsData("area.json", this);
        Gson gson = new Gson();
        mListArea = gson.fromJson(areaDate, new TypeToken<ArrayList<AreaProvinceModelBean>>() {
        }.getType());
        parseArea();

        // With an id the form is filled asynchronously; without one it starts empty. This line
        // uses mPresenter, so initPresenter must have run before initData.
        mId = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(mId)) {
            mPresenter.getAddressById(mId);
        }
        // bindData reads mType for the title, so initData must run before bindData.
        mType = getIntent().getStringExtra("type");
    }

    @Override
    public void bindData() {
        // TextUtils.equals accepts null, so a missing type gives the edit title rather than
        // failing.
        mCusTitle.setTvTitleText(TextUtils.equals(mType, "add") ? "添加地址" : "修改地址")
                .setIvLeftClickListener(v -> finish());
    }

    @Override
    protected void initPresenter() {
        // The activity is passed as view, lifecycle provider and context; the created object is
        // not kept here, so mPresenter is set only through setPresenter.
        new AddressAddPresenter(this, this, this);
    }


    private void initAreaOptionPicker() {
        //选项选择器
        mOptionsPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // Picker indices map straight into the parallel lists: for example, options (0, 1, 2)
            // picks province 0, its city 1 and that city's area 2, and the label is the three
            // names joined with no separator.
            mProvinceStr = options1Items.get(options1).getProvince();
            mProvinceId = options1Items.get(options1).getId();
            mCityStr = options1Items.get(options1).getCities().get(options2).getCity();
            mDistrictStr = options1Items.get(options1).getCities().get(options2).getAreas().get(options3);
            String tx = mProvinceStr + mCityStr + mDistrictStr;
            tvAddress.setText(tx);
            // A district is now set, so the button state is re-evaluated; the text watchers do not
            // observe tvAddress.
            handleAddBtn();
        }).setLayoutRes(R.layout.layout_pickerview_custom_options, v -> {
            TextView tvFinish = v.findViewById(R.id.tv_finish);
            tvFinish.setOnClickListener(view -> {
                // returnData hands the current wheel positions to the select callback above, which
                // updates the fields; dismiss then closes the picker.
                mOptionsPicker.returnData();
                mOptionsPicker.dismiss();
            });
        })
                .setSubmitColor(0xFF232323)
                .setTitleSize(13)
                .setTitleColor(0xFF232323)
                .setTitleBgColor(0xffffffff)
                .isDialog(false)
                .setCyclic(false, false, false)
                .setDecorView(getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }


    @Override
    public void getAddressByIdSucceed(AddressModelInfoBean addressModelBean) {
        // Replaces mDataAddress with the loaded object, so a later submit edits that object
        // instead of a new one.
        mDataAddress = addressModelBean.getAddresses();
        bindAddressData();
        // The setText calls in bindAddressData fire the text watchers before mProvinceStr is set,
        // so only this final call sees the complete state.
        handleAddBtn();
    }

    private void bindAddressData() {
        if (StringUtils.isNotEmpty(mDataAddress)) {
            etName.setText(mDataAddress.getName());
            etPhone.setText(mDataAddress.getPhoneNumber());
            tvAddress.setText(mDataAddress.getProvince() + mDataAddress.getCity() + mDataAddress.getDistrict());
            etAddressDetail.setText(mDataAddress.getAddress());
            etIdCard.setText(mDataAddress.getIdentityNumber());
            ivCheck.setImageResource(mDataAddress.isSelected() ? R.mipmap.cloudo_icon_select : R.mipmap.cloudo_icon_unselect);

            // The picker state is copied as well, so submitting without reopening the picker
            // resends the loaded province, city, district and flag.
            mProvinceStr = mDataAddress.getProvince();
            mProvinceId = mDataAddress.getProvinceId();
            mCityStr = mDataAddress.getCity();
            mDistrictStr = mDataAddress.getDistrict();
            mSelected = mDataAddress.isSelected();
        }
    }

    @Override
    public void addOrUpdateAddressSucceed() {
        Intent intent = new Intent();
        // mAddressModelInfoBean was built on the submit that started this request; the caller
        // receives it together with the type.
        intent.putExtra("addressModel", mAddressModelInfoBean);
        intent.putExtra("type", mType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPresenter(IAddressAddContract.IAddressAddPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showMessage(msg);
    }

    private void parseArea() {
        // options1Items becomes the parsed list itself, not a copy.
        options1Items = mListArea;
        // For each province i, options2Items gets one list of city names and options3Items gets
        // one list of area names per city, keeping indices aligned with options1Items; for
        // example, a province with 2 cities adds a 2-entry city list and 2 area lists.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_tmp1 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_tmp1 = new ArrayList<>();
            List<AreaCityModelBean> cities = options1Items.get(i).getCities();
            for (int j = 0; j < cities.size(); j++) {
                options2Items_tmp1.add(cities.get(j).getCity());
                ArrayList<String> options3Items_tmp2 = new ArrayList<>();
                List<String> quBeans = options1Items.get(i).getCities().get(j).getAreas();
                for (int k = 0; k < quBeans.size(); k++) {
                    options3Items_tmp2.add(quBeans.get(k));
                }
                //该市的所有区列表
                options3Items_tmp1.add(options3Items_tmp2);
            }
            // Added even when a province has no cities, so the positions still match
            // options1Items.
            options2Items.add(options2Items_tmp1);
            options3Items.add(options3Items_tmp1);
        }
    }
}
