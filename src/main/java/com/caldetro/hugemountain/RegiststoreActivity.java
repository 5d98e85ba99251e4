/*
 * Registers a store account for a phone number handed over in the launching Intent. The number is
 * cut out of the extra's text and shown read-only. The form checks the password, its confirmation,
 * the agreement box and the store name, in that order. Only then does it start two chained
 * requests: a lookup by phone, and then, only if that lookup returns an empty list, the
 * registration request carrying the MD5 hex of the password. A reply whose meta message is "OK"
 * saves the phone and password to the store_user preferences and returns to the store login
 * screen.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.caldetro.hugemountain.model.LoginBean;
import com.caldetro.hugemountain.model.LoginListObject;
import com.caldetro.hugemountain.utils.Constant;
import com.caldetro.hugemountain.utils.HttpConnection;
import com.caldetro.hugemountain.utils.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class RegiststoreActivity extends Activity {
    Button btn_back,btn_ok,btn_yanzhengma;
    private CheckBox cb;
    private EditText et_pwd,et_surepwd;
    TextView text_xieyi;
    private TextView et_photo;
    private LoginListObject mLoginListObject;
    private ProgressDialog progressDialog = null;
    /**
     * Holds the lookup reply's response list; its size decides whether registration goes ahead.
     */
    private ArrayList<LoginBean> list = new ArrayList<LoginBean>();
    private String num, number;
    private EditText et_yanzhengma,et_storename;
    private String str;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registstore);

        initView();
        initListener();
    }
    /**
     * 初始化界面
     */
    private void initView(){
        // This extra is passed to Split in initListener, so it must be present; a missing extra
        // makes split throw there.
        number = getIntent().getStringExtra("store_phonenumber");
        btn_back = (Button) findViewById(R.id.btn_back);
        et_photo = (TextView)findViewById(R.id.et_photo);
        et_pwd =(EditText) findViewById(R.id.et_pwd);
        et_surepwd  = (EditText) findViewById(R.id.et_surepwd);
        cb = (CheckBox) findViewById(R.id.cb);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        et_storename = (EditText)findViewById(R.id.et_storename);
    }
    /**
     * Drops the first seven characters of the text before the first comma and returns the rest, so
     * "abcdefg5551234,xxxxxxxx99" gives "5551234". The input needs a comma and a second part of at
     * least ten characters, or an index exception is thrown.
     */
    private String Split(String number) {

        String[] array =number.split("[,]");
        String no = array[0].substring(7);
        String cc = array[1].substring(8,10);
        return no;
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // et_photo is filled here, and every later request reads the phone number back from this
        // view.
        et_photo.setText(Split(number));
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Back opens a fresh login activity and finishes this one rather than only closing
                // it.
                Intent intent = new Intent(RegiststoreActivity.this,LoginStoreActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //注册
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks stop at the first failure, each with its own toast; the network chain
                // starts only when every check passes.
                if (et_pwd.getText().toString().equals("")) {
                    Toast.makeText(RegiststoreActivity.this, "请输入密码！", Toast.LENGTH_LONG).show();
                } else if (et_pwd.getText().toString().length() < 6) {
                    Toast.makeText(RegiststoreActivity.this, "密码不得少于6位！", Toast.LENGTH_LONG).show();
                } else if (!et_pwd.getText().toString().equals(et_surepwd.getText().toString())) {

                    Toast.makeText(RegiststoreActivity.this, "密码与确认密码不一致！", Toast.LENGTH_LONG).show();
                } else if (cb.isChecked() == false) {
                    Toast.makeText(RegiststoreActivity.this, "请同意巨岳注册协议！", Toast.LENGTH_LONG).show();
                }else if(et_storename.getText().toString().trim().equals("")){
                    Toast.makeText(getApplicationContext(),"请输入店铺名称",Toast.LENGTH_SHORT).show();
                }else {
                    getuser();

                }
            }
        });
    }

    //验证手机号是否注册
    private void getuser() {
        // Each parameter is a name/value pair; "fun" selects the server operation.
        ArrayList<String[]> params = new ArrayList<String[]>();
        String[] funParam1 = { "fun", "selectstorebyphoto" };
        String[] funParam3 = { "photo", et_photo.getText().toString() };
        params.add(funParam1);
        params.add(funParam3);
        // The shared network flag is refreshed before every request; when offline only a toast is
        // shown and nothing is sent.
        Constant.NET_STATUS = Utils.getCurrentNetWork(this);
        if (Constant.NET_STATUS) {
            new HttpConnection().get(Constant.URL, params,
                    user_callbackListener);
        } else {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
        }
    }

    private HttpConnection.CallbackListener user_callbackListener = new HttpConnection.CallbackListener() {
        @Override
        public void callBack(String arg0) {
            Log.d("返回数据", arg0);
            // A "fail" reply is dropped silently, with no toast and no registration. Otherwise a
            // non-empty list means the phone is already registered, and an empty list triggers
            // getregister.
            if (!arg0.equals("fail")) {
                mLoginListObject = JSON.parseObject(arg0, LoginListObject.class);
                list = mLoginListObject.getResponse();
                if (list.size() > 0) {
                    Toast.makeText(RegiststoreActivity.this, "登录账号已存在，请重新输入",
                            Toast.LENGTH_LONG).show();
                }else {
                    getregister();
                }
            }
        }
    };

    //注册
    private void getregister() {
        ArrayList<String[]> params = new ArrayList<String[]>();
        String[] funParam1 = { "fun", "registstore" };
        String[] funParam2 = { "photo", et_photo.getText().toString() };
        // The "phone" key carries a fixed picture path; the phone number itself goes under
        // "photo".
        String[] funParam3 = { "phone", "/picture/store11.png" };
        // The password is sent as the 32-character lowercase hex MD5 from encryption.
        String[] funParam4 = { "pwd", encryption(et_pwd.getText().toString()) };
        String[] funParam5 = { "name", et_storename.getText().toString().trim() };
        params.add(funParam1);
        params.add(funParam2);
        params.add(funParam3);
        params.add(funParam4);
        params.add(funParam5);
        Constant.NET_STATUS = Utils.getCurrentNetWork(this);
        if (Constant.NET_STATUS) {
            new HttpConnection().get(Constant.URL, params,
                    type_callbackListener);
        } else {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
        }
    }

    private HttpConnection.CallbackListener type_callbackListener = new HttpConnection.CallbackListener() {
        @Override
        public void callBack(String arg0) {
            Log.d("返回数据", arg0);
            // Success needs both a reply other than "fail" and a meta msg of exactly "OK"; either
            // failure shows the same registration-failed toast.
            if (!arg0.equals("fail")) {
                mLoginListObject = JSON.parseObject(arg0, LoginListObject.class);
                if (mLoginListObject.getMeta().msg.equals("OK")) {
                    SharedPreferences mySharedPreferences = getSharedPreferences(
                            "store_user", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    // The phone is saved under "name" and the typed password, not its hash, under
                    // "pwd"; commit writes synchronously before the login screen opens.
                    editor.putString("name", et_photo.getText().toString());
                    editor.putString("pwd", et_pwd.getText().toString());
                    editor.commit();
                    Toast.makeText(RegiststoreActivity.this, "注册成功",
                            Toast.LENGTH_LONG).show();
                    Intent mintent = new Intent(RegiststoreActivity.this,
                            LoginStoreActivity.class);
                    startActivity(mintent);
                    finish();

                } else {
                    Toast.makeText(RegiststoreActivity.this, "注册失败",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(RegiststoreActivity.this, "注册失败",
                        Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Returns the MD5 digest of the text's bytes, encoded in the platform default charset, as
     * lowercase hex with two digits per byte, 32 characters in all. If MD5 is unavailable it
     * prints the stack trace and returns an empty string.
     */
    public static String encryption(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so -1 becomes 255 after adding 256 and gives "ff". Values
                // below 16 get a leading zero, so 10 gives "0a" rather than "a".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            re_md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return re_md5;
    }


}
