/*
 * Holds the app-wide feature switches and menu choices, each a boolean, plus one int for the
 * default menu. The values are read back through plain getters and setters, and no setter checks
 * its input. ShowFloatTask reads this bean from ObjectCache and uses only the floatView switch.
 */
package com.games.bean;

public class AppBean extends BaseBean {
	/**
	 * The field initializers are the values an instance holds until a setter replaces them, so a
	 * bean built without data has these switches already set.
	 */
	boolean smallAccount=true;
	boolean fastRegister=true;
	/**
	 * This is one of the conditions ShowFloatTask checks before it shows the floating button. The
	 * others are SettingBean's own floatView flag and a logged-in user.
	 */
	boolean floatView=true;
	boolean supportPtb=true;
	boolean supportConpons=true;
	boolean showWelcome=true;
	boolean otherRegister=false;
	boolean menuAccount=true;
	boolean menuNews=true;
	boolean menuServer=false;
	boolean menuGift=true;
	boolean menuApp=false;
	boolean menuSetting=false;
	/**
	 * An int with no range check, so any value passed to setDefaultMenu is stored as given.
	 */
	int defaultMenu=1;
	boolean gameSpeed=false;
	public boolean isSmallAccount() {
		return smallAccount;
	}
	public void setSmallAccount(boolean smallAccount) {
		this.smallAccount = smallAccount;
	}
	public boolean isFastRegister() {
		return fastRegister;
	}
	public void setFastRegister(boolean fastRegister) {
		this.fastRegister = fastRegister;
	}
	public boolean isFloatView() {
		return floatView;
	}
	public void setFloatView(boolean floatView) {
		this.floatView = floatView;
	}
	public boolean isSupportPtb() {
		return supportPtb;
	}
	public void setSupportPtb(boolean supportPtb) {
		this.supportPtb = supportPtb;
	}
	public boolean isSupportConpons() {
		return supportConpons;
	}
	public void setSupportConpons(boolean supportConpons) {
		this.supportConpons = supportConpons;
	}
	public boolean isShowWelcome() {
		return showWelcome;
	}
	public void setShowWelcome(boolean showWelcome) {
		this.showWelcome = showWelcome;
	}
	public boolean isOtherRegister() {
		return otherRegister;
	}
	public void setOtherRegister(boolean otherRegister) {
		this.otherRegister = otherRegister;
	}
	public boolean isMenuAccount() {
		return menuAccount;
	}
	public void setMenuAccount(boolean menuAccount) {
		this.menuAccount = menuAccount;
	}
	public boolean isMenuNews() {
		return menuNews;
	}
	public void setMenuNews(boolean menuNews) {
		this.menuNews = menuNews;
	}
	public boolean isMenuServer() {
		return menuServer;
	}
	public void setMenuServer(boolean menuServer) {
		this.menuServer = menuServer;
	}
	public boolean isMenuGift() {
		return menuGift;
	}
	public void setMenuGift(boolean menuGift) {
		this.menuGift = menuGift;
	}
	public boolean isMenuApp() {
		return menuApp;
	}
	public void setMenuApp(boolean menuApp) {
		this.menuApp = menuApp;
	}
	public int getDefaultMenu() {
		return defaultMenu;
	}
	public void setDefaultMenu(int defaultMenu) {
		this.defaultMenu = defaultMenu;
	}
	public boolean isGameSpeed() {
		return gameSpeed;
	}
	public void setGameSpeed(boolean gameSpeed) {
		this.gameSpeed = gameSpeed;
	}
	public boolean isMenuSetting() {
		return menuSetting;
	}
	public void setMenuSetting(boolean menuSetting) {
		this.menuSetting = menuSetting;
	}
	
}
