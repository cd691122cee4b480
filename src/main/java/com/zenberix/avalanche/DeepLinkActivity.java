/*
 * Turns an incoming deep link into a launch of MainActivity carrying a type string and a numeric
 * id, then closes itself. A PlusShare deep-link ID is tried first. When it is absent or does not
 * parse, the intent's data URI is matched against a custom-scheme pattern and then an http
 * pattern, each taking the type from a word and the id from digits. Input that matches nothing
 * just finishes.
 */
package com.zenberix.avalanche;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenberix.spfc.activity.MainActivity;
import com.google.android.gms.plus.PlusShare;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String deeplink = PlusShare.getDeepLinkId(getIntent());
		
		if (deeplink != null) {
			// deep links pelo google plus
			Pattern pattern = Pattern.compile("(\\w+)=(\\d+)");
			// find() takes the first word=digits pair anywhere in the ID, so "article=42" gives
			// type "article" and id 42.
			Matcher matcher = pattern.matcher(deeplink);
			if (matcher.find()) {
				try {
					String type = matcher.group(1);
					// Digits beyond the long range make parseLong throw; the exception is ignored
					// and the URI checks below run instead.
					long id = Long.parseLong(matcher.group(2));
					
					intent = new Intent(this, MainActivity.class);
					intent.putExtra("deeplink.type", type);
					intent.putExtra("deeplink.id", id);
					this.startActivity(intent);
					this.finish();
					return;
				} catch (Exception e) {}
			}
		}
		
		// deep links resultantes de um intent vindo de uma activity
		Uri data = intent.getData();
		if (data == null) {
			this.finish();
			return;
		}
		Pattern pattern = Pattern.compile("gremioavalanche://(\\w+)/(\\d+)");
		Matcher matcher = pattern.matcher( data.toString() );
		if (matcher.find()) {
			try {
				String type = matcher.group(1);
				long id = Long.parseLong(matcher.group(2));
				
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("deeplink.type", type);
				intent.putExtra("deeplink.id", id);
				this.startActivity(intent);
				this.finish();
			} catch (Exception e) {}	
		}
		
		// http links
		pattern = Pattern.compile("http://app.newsportal.example/al/(\\w+)/gremio/(\\d+)");
		matcher = pattern.matcher( data.toString() );
		if (matcher.find()) {			
			try {
				String type = matcher.group(1);
				long id = Long.parseLong(matcher.group(2));
				
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("deeplink.type", type);
				intent.putExtra("deeplink.id", id);
				this.startActivity(intent);
				this.finish();
			} catch (Exception e) {}	
		}
		
		this.finish();
	}

}
