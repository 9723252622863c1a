/*
 * Shows the logged-in agent's personal card and honors. initWidgets binds the views and starts two
 * Hessian requests, one for agent details and one for the honor list. Every reply comes back
 * through onResponsSuccess and is routed by action tag. The honor-list reply fills the
 * latest-award text and honorTwo, collects the first picture path of each record, and then sends a
 * third request for those pictures. That picture reply sets attach and shows the first image.
 * Tapping the honor row hands attach and honorTwo to ChooseHonor.
 */
package com.ei.app.fragment.proposal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.intserv.eagent.bmodel.AttachmentBO;
import com.evletix.intserv.eagent.bmodel.ListBO;
import com.evletix.intserv.eproposal.bmodel.greetings.UserInfoBO;
import com.evletix.intserv.honor.bmodel.HonorPicBO;
import com.evletix.intserv.honor.bmodel.HonorinfoBO;
import com.evletix.intserv.honor.bmodel.ResultBO;
import com.ei.R;
import com.ei.app.application.EIApplication;
import com.ei.app.fragment.proposal.mail.Honordata;
import com.ei.base.cache.TPImageCacheKit;
import com.ei.base.config.SysConfigConstantKit;
import com.ei.base.fragment.TPBaseCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 个人简介（建议书）
 */
public class PersonalProfileFragment extends TPBaseCenterFragment{
	
	private TextView tv_frame; //姓名显示
	private TextView tv_frame_number; //电话号码
	private TextView tv_frame_code; //营销员代码
	private TextView tv_frame_no; //认证号
	private TextView tv_frame_office; //工作处
	private TextView tv_frame_mail; //邮箱
	private RelativeLayout rl_honor; //荣誉栏
	private ImageButton ib_determine; //确定返回
	private TextView tv_date; //最新奖项
	private ImageView lv_honor; //获奖
	/**
	 * Holds the picture attachments from the HONOR_PICTURES reply and is read on an honor-row tap;
	 * it stays null until that reply arrives.
	 */
	private List<AttachmentBO> attach =null;
	/**
	 * Passed as the first argument to the image cache's put when the honor picture bytes are
	 * turned into a bitmap.
	 */
	public static String TUPIAN = "10";//图片
	/**
	 * Gets one "award·honor·year" line per honor record from the HONOR_LIST response. The whole list is
	 * passed to ChooseHonor when the honor row is tapped.
	 */
	private List<String> honorTwo =new ArrayList<String>();
	
	/**
	 * Read from lv_honor in initWidgets and passed, together with wide, to the image cache when
	 * the honor picture is decoded.
	 */
	private int high;//高
	private int wide;//宽
	
	/** 业务员信息 HessianId */
	private static final int MARK =1;
	/** 获奖列表 HessianId */
	private static final int HONOR_LIST =2;
	/** 图片信息 HessianId */
	private static final int HONOR_PICTURES =3;
	/**
	 * The same holder instance is refilled and sent on every honor-row tap.
	 */
	private Honordata data = new Honordata();
	
	@Override
	protected View oninitCenterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fm_personal_profile, null);
	}

	@Override
	protected void initWidgets() {
		tv_frame =(TextView)this.fgView.findViewById(R.id.tv_frame);
		tv_frame_number =(TextView)this.fgView.findViewById(R.id.tv_frame_number);
		tv_frame_code =(TextView)this.fgView.findViewById(R.id.tv_frame_code);
		tv_frame_no =(TextView)this.fgView.findViewById(R.id.tv_frame_no);
		tv_frame_office =(TextView)this.fgView.findViewById(R.id.tv_frame_office);
		tv_frame_mail =(TextView)this.fgView.findViewById(R.id.tv_frame_mail);
		rl_honor =(RelativeLayout)this.fgView.findViewById(R.id.rl_honor);
		tv_date =(TextView)this.fgView.findViewById(R.id.tv_date);
		lv_honor =(ImageView)this.fgView.findViewById(R.id.lv_honor);
		ib_determine =(ImageButton)this.fgView.findViewById(R.id.ib_determine);
		
		// The sizes are taken before the requests go out, so they are ready when the picture reply
		// needs them.
		high=lv_honor.getHeight();
		wide=lv_honor.getWidth();
		
		//获取业务员基本信息
        getPersonal();
        //获取获奖奖项
        getHonor();
	}

	@Override
	protected void initWidgetsEvent() {
		rl_honor.setOnClickListener(onClick);
		ib_determine.setOnClickListener(onClick);
	}

	@Override
	protected void initWidgetsData() {
		
	}
	
	/** 获取业务员基本信息
     * 
     * */
	private void getPersonal() {
	       // The parameter order is the configured applyId, the logged-in agent's code, then the
	       // configured clientType; the other two requests begin with the same three.
	       Object[] parameters = new Object[]{
	               SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
	               EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
	               SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType")
	       };
	       // The reply is handled by the MARK case of onResponsSuccess.
	       hessianRequest(MARK, "查询业务员信息", parameters ,0,false);
    }
	
	/** 获取获奖奖项
     * 
     * */
	private void getHonor() {
	       // The trailing "1" is a fourth argument that only the honor-list query adds.
	       Object[] parameters = new Object[]{
	               SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
	               EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
	               SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
	               "1"
	       };
	       hessianRequest(HONOR_LIST, "建议书展示列表", parameters ,0,false);
	}
	
	/** 获取图片详细信息(奖项路径)
     * @param list 
     * 
     * */
	private void getPicHonor(List<String> list) {
	       // The fourth parameter is the list of picture paths gathered from the HONOR_LIST reply.
	       Object[] parameters = new Object[]{
	               SysConfigConstantKit.getInstance().getConstantsValueByKey("applyId"),
	               EIApplication.getInstance().getLoginEIAgent().getAgentCode(),
	               SysConfigConstantKit.getInstance().getConstantsValueByKey("clientType"),
	               list
	       };
	       hessianRequest(HONOR_PICTURES, "荣誉图片获取", parameters ,0,false);
	}
	
	@Override
	public void onResponsSuccess(int actionTag, Object resData) {
		
        // Each request tag selects one case, so one reply updates only its own part of the screen.
        switch (actionTag) {
            case MARK: 
            	//业务员信息接口返回
            	UserInfoBO objList = (UserInfoBO) resData;
                if (objList !=null){
                	// A null field blanks its view. Otherwise the value is shown after a
                	// full-width space, and the practice id is the one field that gets an ordinary
                	// space.
                	if (objList.getChnName() == null) {
                		tv_frame.setText("");
					}else {
						tv_frame.setText( "　"+objList.getChnName());
					}
                	
                	if (objList.getPhone() == null) {
						tv_frame_number.setText("");
					}else {
						tv_frame_number.setText( "　"+objList.getPhone());
					}
                	
                	if (objList.getAgentCode() == null) {
						tv_frame_code.setText("");
					}else {
						tv_frame_code.setText("　"+objList.getAgentCode());
					}
                	
                	if (objList.getPracticeId() == null) {
						tv_frame_no.setText("");
					}else {
						tv_frame_no.setText(" "+objList.getPracticeId());
					}
                	
                	if (objList.getAddress() == null) {
						tv_frame_office.setText("");
					}else {
						tv_frame_office.setText("　"+objList.getAddress());
					}
                	
                	if (objList.getEmail() == null) {
						tv_frame_mail.setText("");
					}else {
						// Besides being shown, a non-null email is stored on the application
						// singleton.
						tv_frame_mail.setText("　"+objList.getEmail());
						//邮箱传递
						EIApplication.getInstance().setUserEmailAddr(objList.getEmail());
					}
                }
                break;
                
            case HONOR_LIST: 
            	//获取获奖信息结果Bean
            	ResultBO res = (ResultBO) resData;
            	List<String> attachList = new ArrayList<String>();//荣誉图片路径
        		if (res != null) {
        			// The reply's resultObj is treated as a list of HonorinfoBO records.
        			ArrayList<Object> list = (ArrayList<Object>) res.getResultObj();
        			for (int i = 0; i < list.size(); i++) {
        				HonorinfoBO info =(HonorinfoBO) list.get(i);
        				// Only the first record fills the main-screen text. For example, awardName
        				// X, honorname Y and honoryear Z appear as "X·Y·Z".
        				if (i==0) {
        					//主界面展示最新奖项
        					tv_date.setText(info.getAwardName()+"·"+info.getHonorname()+"·"+info.getHonoryear());
    					}
        				// Every record is appended as a line. Nothing clears the list, so a
        				// repeated reply adds its lines after the earlier ones.
        				honorTwo.add(info.getAwardName()+"·"+info.getHonorname()+"·"+info.getHonoryear());
        				//缓存图片路径
	        				attachList.add(((HonorPicBO) info.getHonorPicList().get(0)).getPicPath());
						
        				}
        			// The picture request is sent once, after the loop, carrying one path per
        			// record in record order.
        			if (attachList !=null) {
        				getPicHonor(attachList);
					}
        			}

                break;
                
            case HONOR_PICTURES:
            	//获取图片及详细信息
            	ListBO list = (ListBO) resData;
            	if (list!=null) {
            		// Each reply replaces the attachment list that the honor-row tap will pass on.
            		attach =list.getObjList();
	            	if (attach!=null) {
	            		// Only the first attachment's bytes are decoded and shown.
	            		lv_honor.setVisibility(View.VISIBLE);//显示获奖证书
						//获取照片信息
						byte[] fileContent=attach.get(0).getFileContent();
						//照片设置
						Bitmap bmp =TPImageCacheKit.getImageCache().put(TUPIAN,fileContent,high,wide);
						lv_honor.setImageBitmap(bmp);
					}else {
						//无获奖信息时屏蔽跳转
						lv_honor.setVisibility(View.GONE);//隐藏获奖证书
						// With no attachments, a placeholder text replaces the award line and the
						// row is made unclickable, so ChooseHonor cannot be opened.
						tv_date.setText("      暂无荣誉");
						rl_honor.setClickable(false);
						}
            		}
                break;

        }
	
	}
	
	View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.ib_determine:
				
				// The confirm button closes this fragment by popping it off the controller stack.
				PersonalProfileFragment.this.popupTopFragmentController();
				break;
			
			case R.id.rl_honor:
				
            	 ChooseHonor honor =new ChooseHonor();//获奖查询
            	//传递数据
            	 Message msg = new Message();
        		 // 999 is the what code posted to ChooseHonor's handler together with the
        		 // Honordata holder.
        		 msg.what =999;
        		 data.setAttach(attach);
        		 data.setHonorTwo(honorTwo);
        		 msg.obj = data;
        		 // The message is posted before the new fragment is pushed, so the data is already
        		 // queued on its handler when it appears.
        		 honor.getMessageHandler().sendMessage(msg);
 				pushFragmentController(honor);
				break;
			}
		}
	};
}
