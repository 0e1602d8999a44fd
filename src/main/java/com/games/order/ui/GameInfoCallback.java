/*
 * Handles the game info reply by caching the parsed GameBean and the AppBean nested in its ext
 * field. It then reloads both from the cache into the fragment and rebinds the views so the title
 * and discount reflect them.
 */
package com.games.order.ui;

import com.games.bean.AppBean;
import com.games.bean.GameBean;
import com.games.listener.CompleteLister;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

/**
 * 处理服务器返回的游戏信息，例如是否支持平台币和代金券
 */
class GameInfoCallback implements CompleteLister
{
	final RechargeFragment fragment;
	
	GameInfoCallback( RechargeFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public void Complete( String data )
	{
		Gson gson = new Gson();
		GameBean gameBean = gson.fromJson(data, GameBean.class);
		
		ObjectCache.saveObject(this.fragment.activity, gameBean);
		
		// ext holds a second JSON string; when it parses to null, no AppBean is saved here and the
		// fragment reads back whatever the cache already holds.
		AppBean appBean = gson.fromJson(gameBean.getExt(), AppBean.class);
		
		if( appBean != null )
		{
			ObjectCache.saveObject(this.fragment.activity, appBean);
		}
		this.fragment.game = ObjectCache.getObject(this.fragment.activity, GameBean.class);
		this.fragment.app = ObjectCache.getObject(this.fragment.activity, AppBean.class);
		
		// bindViews is repeated so texts depending on game, such as the title and discount, are
		// filled in.
		this.fragment.bindViews(this.fragment.rootView);
	}
}
