/*
 * Shows the client's account screen: a title-less layout with five buttons, each starting another
 * activity through an explicit Intent, plus two text fields filled from the shared
 * MyApplication.Clientuser. Only the collection button attaches data to its Intent: the extra
 * "stats" set to "client". All wiring happens once in onCreate, so the text fields show the values
 * present when the screen was created and are not refreshed afterwards.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AccountActivity extends Activity {
	Button consumerbill;
	Button mycollect;
	Button myinvite;
	Button preordain;
	Button eva;
	private TextView balance;
    private TextView user_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android refuses window feature requests once the
		// content view has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏Title
		setContentView(R.layout.activity_account);

		consumerbill = (Button) findViewById(R.id.consumerbill);
		consumerbill.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountActivity.this,
						ConsumerBillActivity.class);
				AccountActivity.this.startActivity(intent);
			}
		});

		mycollect = (Button) findViewById(R.id.mycollect);
		mycollect.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountActivity.this,
						MyCollectActivity.class);
				// AccountStaffActivity starts the same screen without this extra.
				intent.putExtra("stats", "client");
				AccountActivity.this.startActivity(intent);
			}
		});

		myinvite = (Button) findViewById(R.id.myinvite);
		myinvite.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountActivity.this,
						MyInviteActivity.class);
				AccountActivity.this.startActivity(intent);
			}
		});

		preordain = (Button) findViewById(R.id.preordain);
		preordain.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountActivity.this,
						PreordainActivity.class);
				AccountActivity.this.startActivity(intent);
			}
		});

		eva = (Button) findViewById(R.id.eva);
		eva.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountActivity.this,
						PreordainActivity.class);
				AccountActivity.this.startActivity(intent);
			}
		});
		
		// Reads MyApplication.Clientuser directly, so that object must already be set before this
		// screen opens, or these lines throw a NullPointerException.
		user_id = (TextView) findViewById(R.id.user_id);
		user_id.setText(MyApplication.Clientuser.clientphoto);

		balance = (TextView) findViewById(R.id.balance);
		balance.setText(MyApplication.Clientuser.balance);

	}
}
