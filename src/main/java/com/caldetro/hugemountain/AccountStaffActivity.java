/*
 * Staff version of the account menu: four buttons, each starting another activity through an
 * explicit Intent built in its click handler. The window title is kept, and an options menu is
 * inflated from R.menu.account_staff. Unlike the client screen, no account data is shown, and the
 * collection screen is started without a "stats" extra.
 */
package com.caldetro.hugemountain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class AccountStaffActivity extends Activity {

	Button consumerbill;
	Button mycollect;
	Button myinvite;
	Button preordain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is not hidden here, so the default title stays visible.
		setContentView(R.layout.activity_accountstaff);

		consumerbill = (Button) findViewById(R.id.consumerbill);
		consumerbill.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountStaffActivity.this,
						ConsumerBillActivity.class);
				AccountStaffActivity.this.startActivity(intent);
			}
		});

		mycollect = (Button) findViewById(R.id.mycollect);
		mycollect.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountStaffActivity.this,
						MyCollectActivity.class);
				// No "stats" extra is attached, so getStringExtra("stats") in the started activity
				// returns null.
				AccountStaffActivity.this.startActivity(intent);
			}
		});

		myinvite = (Button) findViewById(R.id.myinvite);
		myinvite.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountStaffActivity.this,
						MyInviteActivity.class);
				AccountStaffActivity.this.startActivity(intent);
			}
		});

		preordain = (Button) findViewById(R.id.preordain);
		preordain.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(AccountStaffActivity.this,
						PreordainActivity.class);
				AccountStaffActivity.this.startActivity(intent);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.account_staff, menu);
		// Returning true makes the inflated menu visible; returning false would keep it hidden.
		return true;
	}

}
