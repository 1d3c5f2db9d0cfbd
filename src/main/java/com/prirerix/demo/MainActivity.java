/*
 * Demo screen that ties its buttons to calls on the XoSdk object. onCreate inflates the layout,
 * attaches the button listeners, and then gets the SDK instance with debug turned on. The resume,
 * pause and activity-result callbacks are passed on to the SDK. Login callbacks and the
 * create-role button change the shared roleid field, and the login-event calls read it. The pay
 * button opens a PayDialog filled with a fixed product and a generated order id.
 */
package com.prirerix.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.xiaoao.pay.util.PubUtils;
import com.xiaoao.sdk.login.UserBean;
import com.xiaoaosdk.comm.XLog;
import com.xiaoaosdk.comm.XoLoginCallBack;
import com.xiaoaosdk.comm.XoRegistCallBack;
import com.xiaoaosdk.comm.XoSdk;

import java.util.Random;

public class MainActivity extends Activity {
	Button login,pay,loginEvent,createRole,register,init,rechargeEvent,registerEvent,upgradeEvent;
	XoSdk xoSdk;
	String serverID = "1";// 服务器ID
	String levelno = "1";// 玩家等级

	// 具体账号的ID
	String roleid = "565656";

	/**
	 * initView runs before initSdk. That is fine because each listener calls XoSdk.getInstance
	 * itself, but onActivityResult uses the xoSdk field, which is only set in initSdk.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		initSdk();
	}

	@Override
	protected void onResume() {
		super.onResume();
		XoSdk.onResume(this);
	}

	public void onPause() {
		super.onPause();
		XoSdk.onPause(this);
	}

	public void initSdk() {
		// This is the only place the xoSdk field is assigned.
		xoSdk = XoSdk.getInstance(MainActivity.this);
		xoSdk.setDebug(true);
	}

	public void initView() {
		
		
		
		Button quickLogin = findViewById(R.id.quick_login);
		quickLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Silent login with flag true. On success it logs the user, builds a sign string
				// and stores the user id in roleid. loginFail does nothing, so a failed silent
				// login goes unreported.
				com.xiaoaosdk.comm.XoSdk.getInstance(MainActivity.this).SilentLoginView(true,new XoLoginCallBack() {
					
					@Override
					public void loginSuccess(UserBean user) {
						XLog.v("loginSuccess="+user.getUserId()+",,="+user.getUserName());
						// The sign input is user id, then token, then game id, then app key,
						// joined with no separators and passed to PubUtils.MD5. It is only logged
						// here.
						String sign = PubUtils.MD5(user.getUserId()+user.getToken()+PubUtils.getGameID(getApplicationContext())+PubUtils.getAppKey(getApplicationContext()));
						XLog.v("loginSuccess="+"MD5:"+sign);
						roleid = user.getUserId();
						Toast.makeText( MainActivity.this, "登录成功："+user.getUserId(), Toast.LENGTH_LONG).show();
						
					}
					
					@Override
					public void loginFail(String message) {
						
					}
				});
				
				
				
			}
		});
		
		login = findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				com.xiaoaosdk.comm.XoSdk.getInstance(MainActivity.this)
						.showLoginView(new XoLoginCallBack() {

							@Override
							public void loginSuccess(UserBean user) {
								XLog.v("loginSuccess=" + user.getUserId()
										+ ",,=" + user.getUserName());
								roleid = user.getUserId();
								Toast.makeText( MainActivity.this, "登录成功："+user.getUserId(), Toast.LENGTH_LONG).show();
								
								
								XLog.v("loginSuccess=" + user.getUserId()
										+ ",,=" + user.getUserName());
								String sign = PubUtils.MD5(user.getUserId()+user.getToken()+PubUtils.getGameID(getApplicationContext())+PubUtils.getAppKey(getApplicationContext()));
								XLog.v("loginSuccess="+"MD5:"+sign);
								// The post runs on a new thread, so the login callback returns
								// without waiting for the server reply. The reply is only logged.
								new Thread(new Runnable() {

									@Override
									public void run() {

										StringBuffer sb = new StringBuffer();
										// The body is form-encoded as mid=9002&sign=<sign>. The
										// thread can capture sign because the local is never
										// reassigned.
										sb.append("mid=9002");
										sb.append("&sign="+sign);
										
										String tokenSign = PubUtils
												.sendPost(
														"http://gameserver.example/GameServer/client/index.jsp",sb.toString());

										XLog.v("loginSuccess="+"tokenSign:"+tokenSign+"--sign:"+sb.toString());

									}
								}).start();
								// The role id gets one random digit from 0 to 9 appended before it
								// is reported. For example, 565656 becomes 5656563. The roleid
								// field itself is not changed.
								com.xiaoaosdk.comm.XoSdk.getInstance(MainActivity.this)
										.onLogin(levelno, serverID, roleid
										+ new Random().nextInt(10));
							}

							@Override
							public void loginFail(String msg) {
								XLog.v("loginFail=" + msg);
							}
						});
			}
		});
		pay = findViewById(R.id.pay);
		pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View ve) {
				
				
				// The order id is the current time in milliseconds followed by "11111". For
				// example, 1234 ms gives "123411111".
				String order_Id = String.valueOf(System.currentTimeMillis())+"11111";

				// The dialog theme is looked up by the name "FullScreenDialog_new" of type
				// "style". The product name is "1钻石", the amount is 1 and the product id is "1".
				PayDialog payDialog = new PayDialog(MainActivity.this, PubUtils.getIdentifier(MainActivity.this, "FullScreenDialog_new", "style"),"1钻石",1,order_Id,"1");
				payDialog.show();
			}
		});

		register = findViewById(R.id.bind);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				com.xiaoaosdk.comm.XoSdk.getInstance(MainActivity.this)
						.showRegistView(new XoRegistCallBack() {

							@Override
							public void registSuccess() {
								XLog.v("绑定成功。");
							}

							@Override
							public void registFail(String msg) {
								XLog.v("绑定失败。" + msg);
							}
						});
				// This toast appears as soon as the registration view is requested, before either
				// registration callback runs.
				Toast.makeText(MainActivity.this, "绑定", Toast.LENGTH_SHORT)
						.show();
			}
		});

		createRole = findViewById(R.id.create_role);
		createRole.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View ve) {

				// 随机一个账号ID
				int rand = new Random().nextInt(10);
				// The suffix accumulates on every click. For example, "565656" becomes "565656_4"
				// and then "565656_4_7", and later login events use the longer id.
				roleid = roleid + "_" + rand;
				com.xiaoaosdk.comm.XoSdk.getInstance(MainActivity.this)
						.setAccount(roleid, "账号昵称_" + rand, serverID);
			}
		});
		loginEvent = findViewById(R.id.login_event);
		loginEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View ve) {
				com.xiaoaosdk.comm.XoSdk.getInstance(MainActivity.this)
						.onLogin(levelno, serverID, roleid + new Random().nextInt(10));
				XLog.v("登录事件");
			}
		});

	}
	

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data)
    {
    	
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the SDK through the field set in initSdk.
        xoSdk.onActivityResult(
                requestCode, resultCode, data);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
