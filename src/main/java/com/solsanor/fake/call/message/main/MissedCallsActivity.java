/*
 * Lists grouped missed calls read from ViberDatabaseData, and when one is tapped opens
 * FakeCallDetailActivity prefilled with that entry's name and number, then closes this list.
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

public class MissedCallsActivity extends Activity{
	
	private ViberDatabaseData viberDatabaseData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_calls_activity);
		viberDatabaseData=new ViberDatabaseData();
		// A null result leaves the list view with no adapter and no click handler.
		final ArrayList<HashMap<String,String>> listCall=viberDatabaseData.dataTableCall.selectAllMissCallGroup();
		if(listCall!=null){
			ListView lvallcall=(ListView) findViewById(R.id.listview_allcalls);
			lvallcall.setAdapter(new ItemListBaseAdapter(this,listCall));
			lvallcall.setOnItemClickListener(new ListView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, final View view,					        
			        int position, long id) {
			    	Bundle b=new Bundle();
    				// The map key and the extra are both spelled "dislayName", which the receiving
    				// screen must match; kind and id are passed as fixed strings.
    				b.putString("dislayName", listCall.get(position).get("dislayName"));
    				b.putString("number", listCall.get(position).get("number"));
    				b.putString("kind", "1");
    				b.putString("id", "-1");
    				Intent updatefacecallIntent=new Intent(getApplicationContext(), FakeCallDetailActivity.class);
    				updatefacecallIntent.putExtras(b);
    				MissedCallsActivity.this.startActivity(updatefacecallIntent);
    				// Finishing removes this list, so pressing back from the detail screen does
    				// not return here.
    				MissedCallsActivity.this.finish();
			    	
			    
			    }
			    });
		}
		
	}

}
