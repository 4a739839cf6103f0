/*
 * Lists the grouped call rows read from the data database. Tapping a row opens the call detail
 * screen with that row's name and number, then closes this list.
 */
package com.solsanor.fake.call.message.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.data.ViberDatabaseData;
import com.solsanor.fake.call.message.utils.ItemListBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AllCallsActivity extends Activity {
	private ViberDatabaseData viberDatabaseData;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_calls_activity);
        viberDatabaseData = new ViberDatabaseData();
        // Each row is a map with string keys; the click handler reads its "dislayName" and
        // "number" entries.
        ArrayList<HashMap<String, String>> listCall = viberDatabaseData.dataTableCall.selectAllCallGroup();
        
		// When the query returns null, no adapter or listener is attached and the list stays
		// empty.
		if (listCall != null) {
			ListView lvallcall = (ListView) findViewById(R.id.listview_allcalls);
			lvallcall.setAdapter(new ItemListBaseAdapter(this, listCall));
	
			lvallcall.setSelection(0);
			// The listener captures listCall, so that local must not be reassigned or the code
			// will not compile.
			lvallcall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,
						long id) {
					Bundle b = new Bundle();
					b.putString("dislayName",
			        		listCall.get(position).get("dislayName"));        	       
			        b.putString("number",
			        		listCall.get(position).get("number"));
			        // Fixed kind "0" and id "-1" are passed to the detail screen for every row
			        // picked here.
			        b.putString("kind","0");
			        b.putString("id", "-1");
			        
			        Intent fakeCallDetail = new Intent(getApplicationContext(),FakeCallDetailActivity.class);
			        fakeCallDetail.putExtras(b);
			        startActivity(fakeCallDetail);
			        
			        // Finishing this screen means Back from the detail screen does not return to
			        // the list.
			        AllCallsActivity.this.finish();
				}
			});
		}
    }
}
