/*
 * Opens an editor for one saved entry, chosen by the "id" and "type" extras of the starting
 * intent. With a nonzero id, type 0 adds the call editor fragment to the layout's container, and
 * types 1 and 2 share the SMS editor fragment. Any other type, or a missing id, closes the
 * activity before a fragment is added.
 */
package com.garritec.fakecall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garritec.fakecall.fragment.FakeCallFragment;
import com.garritec.fakecall.fragment.FakeSmsFragment;

public class EditActivity extends ParentActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit);

        //***********************************************  custom action bar  start ***********************************************//
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.edit));
        toolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title_color));
        setSupportActionBar(toolbar);
        //***********************************************  custom action bar  end ***********************************************//

        Intent intent = getIntent();
        long id = intent.getLongExtra("id", 0L);
        // getLongExtra returns the default 0 when "id" is absent, so 0 means "no entry" and ends
        // the screen at once.
        if (id == 0L) {
            finish();
        } else {
            int type = intent.getIntExtra("type", -1);
            // A missing "type" reads as -1 and falls to the default branch.
            switch(type){
                case 0:
                    FakeCallFragment fakeCallFragment = FakeCallFragment.newInstance(0);
                    getSupportFragmentManager().beginTransaction().add(R.id.relative_layout, fakeCallFragment).commit();
                    break;
                case 1:
                case 2:
                    FakeSmsFragment fakeSmsFragment = FakeSmsFragment.newInstance(1);
                    getSupportFragmentManager().beginTransaction().add(R.id.relative_layout, fakeSmsFragment).commit();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home item only closes this screen; every other item goes to the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
