/*
 * Offers an addUserData method whose body is empty, so calls have no effect.
 */
package com.norvobex.tool;

import com.norvobex.DataBase.UserInfo;

public class UserHelper {
	
	public void addUserData(UserInfo userInfo,String tableName){	};		
}
