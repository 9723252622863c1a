/*
 * Static wrappers for the UserManage operations: each runs through UserManageBean when
 * Plant.isLocalSso() is true, otherwise through a UserManage proxy that createManage builds anew
 * for every call.
 */
package com.evletix.intserv.basic.auth.user;

import com.evletix.intserv.basic.remote.RemoteFactory;
import com.evletix.intserv.basic.runtime.plant.Plant;

public class UserManageClient {	
	public static void changPassword(int userId,String passwordOld,String passwordNew)
		throws Exception{
		if(Plant.isLocalSso()){
			// Both branches pass Plant.getLocalId() as the plant id, so callers cannot change a
			// password for any other plant through this method.
			UserManageBean.changPassword(Plant.getLocalId(),
					userId,passwordOld,passwordNew);
		}else{
			UserManage manage = createManage();
			manage.changPassword(Plant.getLocalId(),
					userId,passwordOld,passwordNew);
		}		
	}
	
	public static void revoke(int dstPlantId,int userId)
		throws Exception{
		if(Plant.isLocalSso()){
			UserManageBean.revoke(dstPlantId, userId);
		}else{
			UserManage manage = createManage();
			manage.revoke(dstPlantId, userId);
		}
	}
	public static void resume(int dstPlantId,int userId)
		throws Exception{
		if(Plant.isLocalSso()){
			UserManageBean.resume(dstPlantId, userId);
		}else{
			UserManage manage = createManage();
			manage.resume(dstPlantId,userId);
		}
	}	
		
	private static UserManage createManage()throws Exception{
		RemoteFactory factory = new RemoteFactory("SSO");
		UserManage manage = (UserManage)factory.create(UserManage.class, 
			"com.evletix.intserv.basic.auth.user.UserManageServlet");
		return manage;
	}
}
