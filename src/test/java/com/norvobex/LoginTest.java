/*
 * Tests the login screen, the stored accounts and the login manager, with startServer run before
 * each test. login is shared with FavoriteTest: it opens LoginActivity with a LoginType extra,
 * fills the id and password fields and presses the login button. Each outcome is read from the
 * awaited toast and the userinfo table.
 */
package com.norvobex;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.norvobex.DataBase.DHSQLite;
import com.norvobex.DataBase.UserInfo;
import com.norvobex.tool.AppConstant;
import com.norvobex.tool.FavoriteHelper;
import com.norvobex.tool.Testinfo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class LoginTest extends AppTestBase {
	private FavoriteHelper helper;

	@Before
	public void server() throws Exception {
		startServer();
		helper = new FavoriteHelper(RuntimeEnvironment.getApplication());
		helper.createrData();
	}

	/**
	 * Type is ruichuang or Google; the activity returns right after the click, so callers await
	 * the toast for the outcome.
	 */
	static LoginActivity login(String type, String name, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("LoginType", type)).setup().get();
		((EditText) login.findViewById(R.id.ideditText)).setText(name);
		((EditText) login.findViewById(R.id.passeditText)).setText(password);
		login.findViewById(R.id.loginbutton).performClick();
		return login;
	}

	@Test
	public void navsiteLoginStoresTheAccount() throws Exception {
		LoginActivity login = login("ruichuang", "demo", "demo123");
		assertEquals("登陆成功", awaitToast());
		assertTrue(login.isFinishing());
		UserInfo account = helper.getUserData("ruichuang", "userinfo");
		assertEquals("demo", account.getUsername());
		assertEquals("1001", account.getUid());
		// ulast starts at 0; SyncTest checks that it changes after a sync.
		assertEquals("0", account.getUlast());
	}

	@Test
	public void wrongPasswordIsToldAndStoresNothing() throws Exception {
		LoginActivity login = login("ruichuang", "demo", "wrong");
		assertEquals("登陆失败，请检查账号与密码", awaitToast());
		// A refused login keeps the screen open and stores no ruichuang account.
		assertFalse(login.isFinishing());
		assertNull(helper.getUserData("ruichuang", "userinfo"));
	}

	@Test
	public void googleLoginSavesTheBookmarksAndTheAccount() throws Exception {
		login("Google", "demo@gmail.example", "gpass789");
		assertEquals("登陆成功", awaitToast());
		assertEquals("demo@gmail.example", helper.getUserData("google", "userinfo").getUsername());
		// The Google bookmarks are written to AppConstant.path.GoogleXmlFile, which must not be
		// empty.
		assertTrue(new File(AppConstant.path.GoogleXmlFile).length() > 0);
	}

	@Test
	public void googleRefusalStoresNothingAndRegisterLinkIsHandedOver() throws Exception {
		login("Google", "demo@gmail.example", "nope");
		// A refused Google login shows the connection message, not the wrong-password one.
		assertEquals("服务器无法连接", awaitToast());
		assertNull(helper.getUserData("google", "userinfo"));
		LoginActivity navsite = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("LoginType", "ruichuang")).setup().get();
		navsite.findViewById(R.id.register_text).performClick();
		assertEquals("http://m.2345.com/reg.php", Testinfo.myLoadUrlLink);
		assertTrue(navsite.isFinishing());
	}

	@Test
	public void storingAnAccountReplacesTheOneOfTheSameType() {
		// Accounts are keyed by type: the second ruichuang row replaces the first, and deleting
		// that type reports 1 and leaves google alone.
		helper.addUserData(new UserInfo("a", "1", "ruichuang"), "userinfo");
		helper.addUserData(new UserInfo("b", "2", "ruichuang"), "userinfo");
		helper.addUserData(new UserInfo("g", "3", "google"), "userinfo");
		assertEquals("b", helper.getUserData("ruichuang", "userinfo").getUsername());
		assertEquals(1, helper.deleteUserData("ruichuang"));
		assertEquals("g", helper.getUserData("google", "userinfo").getUsername());
		DHSQLite database = new DHSQLite(RuntimeEnvironment.getApplication());
		database.CreateDatabase();
		// A separate DHSQLite reader over the same data also finds the google row.
		assertNotNull(database.getLoginInfo2("userinfo", "google"));
	}

	@Test
	public void loginManagerButtonsLogInOrOut() {
		LoginManagerActivity manager = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
		Button navsite = (Button) manager.findViewById(R.id.ruichang_Login_button);
		Button google = (Button) manager.findViewById(R.id.google_login_button);
		// With no stored account, each button opens LoginActivity with its own type.
		navsite.performClick();
		Intent next = Shadows.shadowOf(manager).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ruichuang", next.getStringExtra("LoginType"));
		google.performClick();
		assertEquals("Google", Shadows.shadowOf(manager).getNextStartedActivity().getStringExtra("LoginType"));

		helper.addUserData(new UserInfo("demo", "demo123", "ruichuang"), "userinfo");
		manager = Robolectric.buildActivity(LoginManagerActivity.class).setup().get();
		navsite = (Button) manager.findViewById(R.id.ruichang_Login_button);
		// With a stored account the button offers logout; pressing it deletes the account,
		// restores the label and starts nothing.
		assertEquals("注销2345.com", navsite.getText().toString());
		navsite.performClick();
		assertNull(helper.getUserData("ruichuang", "userinfo"));
		assertEquals(manager.getString(R.string.ruichang_users), navsite.getText().toString());
		assertNull(Shadows.shadowOf(manager).getNextStartedActivity());
	}
}
