/*
 * Runs a background thread that opens a USB HID link through the native bgusb library, polls it
 * for 8-byte frames from health measuring devices and answers each frame with an 8-byte
 * acknowledgement. Finished readings go to the callBackHid given to the constructor. A handshake
 * frame, whose bytes 3 to 7 are 5a a5 5a a5 01, sets the static device byte sb_lx, and most later
 * acknowledgements echo it. Other frames are dispatched on the command code in byte 7, and
 * multi-frame readings collect their parts in public static fields until a closing frame builds a
 * device bean. countResult lets only the first completed reading through, and setFinish(true)
 * stops the loop.
 */
package com.syroto.hid;

import android.util.Log;

import com.sylarix.fhcs.stb.bean.BalanceDevice;
import com.sylarix.fhcs.stb.bean.BloodGlucoseDevice;
import com.sylarix.fhcs.stb.bean.BloodPressureDevice;
import com.sylarix.fhcs.stb.bean.FatMonitorDevice;
import com.sylarix.fhcs.stb.bean.HealthArchive;
import com.sylarix.fhcs.stb.bean.PedometerDevice;
import com.sylarix.fhcs.stb.bean.TemperatureDevice;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Thread whose run method owns the polling loop; the native calls and the static fields are shared
 * by every instance.
 */
public class HidMsg extends Thread{
 
	/**
	 * Receives every status and reading; run calls it without a null check, so the constructor
	 * needs a non-null callback.
	 */
	private callBackHid hid = null;
	/**
	 * Gate for delivered readings: each closing frame increments it and the callback fires only
	 * when it becomes 1, so later readings are parsed and acknowledged but not delivered until
	 * setResultCount(0).
	 */
	private int countResult = 0;
    public HidMsg(callBackHid call){
		hid = call;
	}
    static{
	     // Runs once when the class initialises, before any native method below can be called.
	     System.loadLibrary("bgusb");
	}
	 public native String unimplementedInitHid();
		/**
		 * The returned status is kept in run's local flag: 0 lets run read frames, -5 and -99 make
		 * run retry on each pass, and any other value leaves the loop only sleeping.
		 */
		public native static int initHid();
		public native static int writeMsg(byte[] data);
		/**
		 * run reads bytes 0 to 7 of the result, so a non-null frame shorter than 8 bytes throws
		 * out to the catch at the end of run and ends the thread.
		 */
		public native static byte[] readMsg();
		public native static int closeHid();
		public native static int resetHid();
		 /**
		  * Compared against Integer.toHexString output, which is lower case with no leading zero,
		  * so 0x01 appears as "1", not "01".
		  */
		 static String[] HandShakeSignal={"5a","a5","5a","a5","1"};
		 String[] HandShakeFeedbackSig={"a5","5a","a5","5a","1"};
		 static String[] PullOutSignal={"fc","00","00","00","00","00","00","00"};//关闭
		 /**
		  * Checked once per loop pass, so after setFinish(true) the thread exits only when the
		  * current sleep and read finish.
		  */
		 volatile boolean flag=false;                //停止读取数据的标志
		 public void setFinish(boolean run){
			this.flag = run;
		 }
		 /**
		  * Resets through the native library only; unlike the 0xff path in run it does not call
		  * initHid, so the loop keeps its old status.
		  */
		 public void hidReset(){
			resetHid();
		 }
		 /*自动初始化文件*/
		int initCount = 0;
		int detect_nousb;
		/**
		 * run sends the init error callback when initCount becomes 1, so setting it to 0 lets the
		 * next retry report again.
		 */
		public void setInitCount(int count,int detect_nousb){
			this.initCount = count;
			this.detect_nousb = detect_nousb;
		}
		
		boolean pluginUsb;
		public void setReinit(boolean in){
			this.pluginUsb = in;
		}
		
		/*自动初始化文件*/
		 
		 /*设置日期*/
		 static byte[] SetDateFeedbackSig={0x00,0x00,0x00,0x00,(byte) 0x10};                                  //设置日期完成返回
	/*设置日期*/ 
		 /*设置当前时间*/ 
		 static byte[] SetTimeFeedbackSig={0x00,0x00,0x00,0x00,(byte) 0x11};      
					                          //设置时间完成返回
		/*设置当前时间*/ 
		static byte[] BpFeedbackSig={0x01,0x00,0x00,0x00,0x03};                                      //测血压完成返回
		/**
		 * Each acknowledgement below has the same layout: two zero bytes, a device byte, then the
		 * five bytes of one of these signatures, whose last byte echoes the command answered
		 * (0x10, 0x11, 0x13, 0x1C, 0x20, 0x06) or is 0x03 after a result frame.
		 */
		static byte[] TempbackSig={0x01,0x00,0x00,0x00,0x03};                                        //测体温完成返回
		/**
		 * Sent back for command 0x20, the frame that carries the stride length in byte 5.
		 */
		static byte[] JBQback={0x01,0x00,0x00,0x00,0x20};                                       //开始计步器计步返回
		/**
		 * Sent only once a pedometer reading has been delivered.
		 */
		static byte[] JBQbackReffer={0x01,0x00,0x00,0x00,0x03};
		static byte[] bloodgl={0x01,0x00,0x00,0x00,0x03};  
		/*验证称标志*/
		static byte[] CheckWeightSignal={0x02,(byte) 0xCE,0x00,0x00,0x1C};                                 //请求输入体重
		public static String    weight;
		               //计步器参数
		public static int buju;
		/**
		 * Running pedometer totals: frames 0x26 to 0x43 add to them, and they are cleared after a
		 * delivered reading and by setResultCount.
		 */
		public static int bushu;
		public static double kaluli;
		public static int youyangbushu;
		public static double youyangkaluli;
		public static int zbs;
		public static int zkll;
		public static int zlc;
		public static int zyybs;
		public static int zyykll;
		public static int zyylc;
		public static String juli;
		/**
		 * Sent with device byte 0x42 in answer to a 0x12 frame when the handshake set sb_lx to
		 * 0xC2.
		 */
		static byte[] checkZfySignal={0x00,(byte) 0xDC,0x00,0x00,0x1C};                                //请求输入体重返回，准备去测体脂肪
		/*验证称标志*/
		/*静动态密码标志*/                                                           
		static byte[] CheckUserSignal={0x1A,(byte) 0xAF,(byte) 0x82,0x00,0x13}; 
		/**
		 * Sent by judgeShutDown with device byte 0x01 in answer to command 0x06.
		 */
		static byte[] CheckShutDown={0x01,0x00,0x00,0x00,0x06};
	 
	static byte[] FatFeedbackSig={0x01,0x00,0x00,0x00,0x03};  
  /**
   * Device byte from the last handshake, 0 before any; a handshake whose byte 2 low nibble is
   * outside 1 to 7 leaves it unchanged.
   */
  static byte sb_lx;
  /**
   * Fat reading parts from frames 0x14, 0x1b, 0x16 and 0x15; zfl, sf and jrl must already be set
   * when 0x1b arrives, since Double.valueOf throws on a null string.
   */
  public static String zfl; 
  public static String zfdj;   
  public static String jrl; 
  public static String sf;   
  /**
   * Set by frames 0x1d and 0x1e; both must be set before the pulse frame 0x1f builds the reading.
   */
  public static String highBp;
  public static String lowBp;
  public static String pulseNum;
  public static String temp;
  public static String glo;
  /**
   * Each pass sleeps one second before reading, so at most one frame is handled per second;
   * continue skips only the remaining dispatch checks, never the sleep.
   */
  public void run(){
		 try{
			 System.out.println(System.getProperty("java.library.path"));
			 
			 // This local status shadows the stop field of the same name: flag is the last initHid
			 // result, this.flag is the stop signal.
			 int flag = this.initHid();       //初始化USB
			 
				 while(!this.flag){                        //循环监听，直到this.flag=true、
			  
					Log.e("HID", "lib first init flag is "+flag);
					
					// The init error callback goes out only on the pass that makes initCount 1,
					// whatever that retry returned.
					if(flag == -5 || flag == -99){

					    flag =this.initHid();	 
					    initCount++;
					    if(initCount == 1){
						hid.callBackMsg(Constants.Hid_msg_init_error, "设备初始化失败！");
					    }
					}
					
					Thread.sleep(1000);
					
					if(flag == 0)     //状态为0表示USB插入
					{
						
						// Sent on every pass while the status is 0, not only when the device first
						// appears.
						hid.callBackMsg(Constants.Hid_msg_plugindevice_ok, "USB设备已经插入！");
						byte[] data=this.readMsg();                   //从底层读取返回的数据           
						boolean flag_MsgHandle=true;
						
						if(data!=null)                        //返回的数据不能为NULL
						{
						
							Log.e("测试设备 ：", Integer.toHexString(data[2]&0x0f));
							Log.e("测试指标 ：", Integer.toHexString(data[7]&0xff));
						Log.e("Hidmsg", "===start====");
						for(int j=0;j<data.length;j++){
							Log.e("Hidmsg", "===" + data[j] + "====");
						}
						String va = Integer.toHexString(data[0]&0xff);
						Log.e("Hid", va + "");
						 // A frame starting with 0xfc or 0x9d re-runs initHid at once and is still
						 // dispatched below; 0x9d also sets the status to -99 at the end if no
						 // branch continues first.
						 if(Integer.toHexString(data[0]&0xff).equalsIgnoreCase("fc") || Integer.toHexString(data[0]&0xff).equalsIgnoreCase("9d")){
							flag = this.initHid();  
						}
						Log.e("Hidmsg", "===end====");
						// Any mismatch in bytes 3 to 7 makes it a data frame; for example 00 00 01
						// 5a a5 5a a5 01 is a handshake from device nibble 1.
						for(int i=0;i<5;i++){
							if(!HandShakeSignal[i].equalsIgnoreCase(Integer.toHexString(data[i+3]&0xff))){           //判断是否为握手信号
							flag_MsgHandle=false;
						}
						}
						Log.e("Hidmsg", "===hand back start====");
						
						if(flag_MsgHandle)
						{                                   //返回握手信号
							// Maps byte 2 low nibble to the device byte: 1 to 0xC1, 2 to 0xC2, 3
							// to 0x43, 4 to 0xC4, 5 to 0x45, 6 to 0x46, 7 to 0xC7.
							if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("1")){
				    			
				    			sb_lx=(byte)0xC1;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("2")){
				    			
				    			sb_lx=(byte)0xC2;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("3")){
				    			
				    			sb_lx=(byte)0x43;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("4")){
				    			
				    			sb_lx=(byte)0xC4;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("5")){
								Log.e("hid shake","shake");
				    			sb_lx=(byte)0x45;
				    		}
							if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("6")){
				    			
				    			sb_lx=(byte)0x46;
				    		}
							if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("7")){
				    			
				    			sb_lx=(byte)0xC7;
				    		}
							// The reply carries a5 5a a5 5a 01 (165 and 90) in bytes 3 to 7; byte
							// 2 stays 0 when the nibble is outside 1 to 7.
							byte[] send1=new byte[8];
							send1[0]=0x00;
							send1[1]=0x00;
							
							if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("1")){
				    			
								send1[2]=sb_lx;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("2")){
				    			
								send1[2]=sb_lx;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("3")){
				    			
								send1[2]=sb_lx;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("4")){
				    			
								send1[2]=sb_lx;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("5")){
				    			
								send1[2]=sb_lx;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("6")){
				    			
								send1[2]=sb_lx;
				    		}
							 if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("7")){
								 Log.e("HID ", "EWQ :"+Integer.toHexString(data[2]&0x0f));
								send1[2]=sb_lx;
				    			
				    		}
							send1[3]=(byte) 165;
							send1[4]=(byte) 90;
							send1[5]=(byte) 165;
							send1[6]=(byte) 90;
							send1[7]=(byte)1;
							this.writeMsg(send1);
							Log.e("Hidmsg", "===hand back end====");
							// The type codes match those later set on the beans: nibble 1 gives 2
							// (balance), 2 gives 1 (fat), 3 gives 3 (blood pressure), 4 gives 6
							// (pedometer), 5 gives 4 (glucose), 7 gives 5 (temperature), and 6
							// gives 7.
							if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("1")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 2);
							}
							else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("2")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 1);
							}else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("3")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 3);
							}
							else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("4")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 6);
							}
							else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("5")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 4);
							}
							else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("6")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 7);
							}
							else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("7")&&!Integer.toHexString(data[7]&0x0f).equalsIgnoreCase("6"))
							{
								hid.callBackMsg(Constants.Hid_msg_deviceType, 5);
							}
						} 
						else
						{
							
							
							//设置体测日期
							if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("10"))
							{
								Log.e("HidMsg", "设置测试日期："+Integer.toHexString(sb_lx&0xff));
								   int n1=bytesToInt(data[3], data[4]);
								   
								   String b1=String.valueOf(n1);
								  // The answer uses only sb_lx and the fixed signature, not the
								  // frame's value bytes.
								  judgeSetDateAndFeedback(data);
								  continue;
							}
							//设置体侧时间
							else if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("11"))
							{
								    int n1=bytesToInt(data[3], data[4]);
									  String b1=String.valueOf(n1);
								  judgeSetTimeAndFeedback(data);
								  continue;
							}
							
							//进行体测用户信息的输入密码验证
							else if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("13"))
								{
							    // Answered with the fixed device byte 0x42, whatever the handshake
							    // set.
							    judgeSetUserInfoAndFeedback(data);
							    continue;
								}
								
							
						    //测量体脂肪
							else if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("14"))
							{
								      int n1=bytesToInt(data[3], data[4]);
									  // Values arrive as a 16-bit count of tenths: bytes 0x01 0x2C
									  // give 300, written "30.0"; 0x00 0x07 gives 7, written
									  // "0.7".
									  zfl=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
									 judgeFatFeedback(data);
									 continue;
							}
							//测量身份
							else if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("15"))
							{
								      int n1=bytesToInt(data[3], data[4]);
									  sf=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
									 judgeFatFeedback(data);
									 continue;
							}
							//测量肌肉量
							else if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("16"))
							{
								      int n1=bytesToInt(data[3], data[4]);
									  jrl=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
									 judgeFatFeedback(data);
									 continue;
							}
							//测量脂肪等级
							else if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("1b"))
							{
								      int n1=bytesToInt(data[3], data[4]);
									  // Fat level is kept as a whole number, not tenths.
									  zfdj=String.valueOf(n1);
									 judgeFatFeedback(data);
									
									FatMonitorDevice fat = new FatMonitorDevice(Double.valueOf(zfl), Double.valueOf(zfdj), Double.valueOf(sf), Double.valueOf(jrl));
									fat.setDeviceType("1");
									countResult ++ ;
									// Only the first completed reading since the counter was reset
									// reaches the callback; later ones still update the static
									// fields and are acknowledged.
									if(countResult == 1){
									hid.callBackMsg(Constants.Hid_msg_def, fat);
									}
									continue;
							}
							
							 /*进行体测用户信息的输入密码验证*/
							 if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("12"))
							 {
								 // On the 0xC2 device a 0x12 frame gets an answer; on others it
								 // only stores the weight and sends nothing back.
								 if(Integer.toHexString(sb_lx&0xff).equalsIgnoreCase("c2")){
									
									JudgeZfySignalFeedback(data);
									}else{
										  int n1=bytesToInt(data[3], data[4]);
										  weight=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
										}
								 continue;
							 }
							
							/*请求输入体重返回*/
							 if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("1c"))
							 {
								 // The whole of byte 2 must equal 0x02 here, while the next test
								 // uses only the low nibble; a frame matching neither drops
								 // through to the checks below.
								 if(Integer.toHexString(data[2]&0xff).equalsIgnoreCase("2")){
										 judgeSetWeightAndFeedback(data);
										 continue;
								 }
								 else if(Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("1"))
									{
									 int n1=bytesToInt(data[3], data[4]);
										 countResult ++;
										if(countResult == 1){
										// weight is parsed only when the reading is delivered, so
										// a gated balance frame leaves it as it was.
										weight=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
								
										BalanceDevice balance = new BalanceDevice(Double.valueOf(weight));
										balance.setDeviceType("2");
										hid.callBackMsg(Constants.Hid_msg_def, balance);
										}
										Log.e("HID", "Hid msg resultCount "+ countResult);
										continue;
								 }
							 }
										/*必须点关闭密度*/
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("6"))
										{
											judgeShutDown();
										}
										
										//计步器
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("20"))
										{
											  // Stride comes from byte 5 alone and later scales
											  // the distance.
											  buju=Integer.parseInt(Integer.toString(data[5]&0xff));
											Log.e("HID"," buju "+buju);
											 JBQ(data);
											 continue;
										}
										// Byte 6 low nibble picks the total: 1 and 3 add 24-bit
										// step counts from bytes 3 to 5, and 2 and 4 add 16-bit
										// calorie values from bytes 4 and 5, scaled with 100.0 by
										// CommonUtil. For example, 00 27 10 in bytes 3 to 5 adds
										// 10000 steps.
										if((data[7]&0xff)>=0x26&&(data[7]&0xff)<=0x43)
										{
											Log.e("计步器 ：参数", Integer.toHexString(data[6]&0xff));
										if(Integer.toHexString(data[6]&0x0f).equalsIgnoreCase("1"))
										{
											bushu+=bytesToInt(data[3], data[4], data[5]);
											Log.e("HID"," 步数 "+bushu);
										}
										if(Integer.toHexString(data[6]&0x0f).equalsIgnoreCase("2"))
										{
											kaluli += CommonUtil.divide(CommonUtil.divideF(bytesToInt(data[4], data[5]), 100.0), 1.0);
											Log.e("HID"," 卡路里 "+kaluli);
										}
										if(Integer.toHexString(data[6]&0x0f).equalsIgnoreCase("3"))
										{
											youyangbushu+=bytesToInt(data[3], data[4], data[5]);
											Log.e("HID"," 有氧步数 "+youyangbushu);
										}
										if(Integer.toHexString(data[6]&0x0f).equalsIgnoreCase("4"))
										{
											youyangkaluli += CommonUtil.divide(bytesToInt(data[4], data[5]), 100.0);
											Log.e("HID"," 有氧卡路里 "+youyangkaluli);
										}
										   
										// Delivery happens as soon as any step count is held; with
										// the gate closed the totals keep growing and the frame
										// drops through without a continue.
										if(bushu != 0 ){
										countResult ++;
										if(countResult == 1){
										Log.e("计步器 HID call back", " 步数 "+bushu+"卡路里 "+kaluli+" 有氧步数 "+youyangbushu+" 有氧卡路里 "+youyangkaluli);
										 // Distance is the step total scaled by buju through
										 // CommonUtil.divide with 1000.0, cut to an int.
										 zlc = (int)(bushu * CommonUtil.divide(buju, 1000.0));
										 
										 Date date = new Date();
										 SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
										 String mstime = simple.format(date);
                                         
										PedometerDevice jbq = new PedometerDevice(bushu, kaluli, zlc,mstime);
									            Log.e("计步器返回数据：", "步数："+bushu+"卡路里："+kaluli+"总里程："+zlc+"测量统计时间："+mstime);
										 // Totals, stride and distance are cleared after the bean
										 // is built, so the next reading starts from zero.
										 JBQR(data);
										 bushu=0;
										 buju=0;
										 kaluli=0;
										 youyangbushu=0;
										 youyangkaluli=0;
										 zlc=0;
										 jbq.setDeviceType("6");
										hid.callBackMsg(Constants.Hid_msg_def, jbq);
										continue;
										}
										}
										}
										
										/*收缩压*/
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("1d"))
										{
											
												 // Pressures are whole 16-bit numbers, not tenths.
												 highBp=String.valueOf(bytesToInt(data[3], data[4]));
										     JudgeBpFeedback(data);
										     continue;
										}
										/*舒张压*/
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("1e"))
										{
											
											lowBp=String.valueOf(bytesToInt(data[3], data[4]));
											JudgeBpFeedback(data);
											continue;
										}
										// 脉搏
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("1f"))
										{
											
											// Pulse is the single unsigned byte 3.
											pulseNum=String.valueOf(Integer.parseInt(Integer.toString(data[3]&0xff)));
										     JudgeBpFeedback(data);
										     // Argument order is pulse, low, high.
										     BloodPressureDevice blood = new BloodPressureDevice(Double.valueOf(pulseNum), Double.valueOf(lowBp), Double.valueOf(highBp));
										     blood.setDeviceType("3");
										     countResult ++ ;
										     if(countResult == 1){
										     hid.callBackMsg(Constants.Hid_msg_def, blood);
										     }
										     continue;
										}
										/*测试温度*/
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("44")&&Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("7"))
										{
											
											/*字符和16进制*/
                                               int n1=bytesToInt(data[3], data[4]);
											  // Accepted only when byte 2 low nibble is 7; tenths
											  // again, so 0x01 0x6D = 365 gives "36.5".
											  temp=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
											     Log.e("HidMsg", "耳温枪   " + temp);
												 JudgeTemperatureFeedback(data);
												 
												 TemperatureDevice device = new TemperatureDevice(Double.valueOf(temp));
												 device.setDeviceType("5");
												 countResult ++ ;
											     if(countResult == 1){
											     hid.callBackMsg(Constants.Hid_msg_def, device);
											     }
											     continue;
										}
										/*血糖仪*/
										if(Integer.toHexString(data[7]&0xff).equalsIgnoreCase("23")&&Integer.toHexString(data[2]&0x0f).equalsIgnoreCase("5"))
										{
											
											/*字符和16进制*/
                                             int n1=bytesToInt(data[3], data[4]);
										     Log.e("HidMsg", "血糖仪 移位前" + n1);
											  // Accepted only when byte 2 low nibble is 5; 0x00
											  // 0x3F = 63 gives "6.3".
											  glo=new StringBuilder(String.valueOf(n1/10)).append(".").append(String.valueOf(n1%10)).toString();
										     Log.e("HidMsg", "血糖仪 " + glo);
											 JudgeBloodGloFeedback(data);
								
										     BloodGlucoseDevice blood = new BloodGlucoseDevice(Double.valueOf(glo));
										     blood.setDeviceType("4");
										     countResult ++;
										     if(countResult == 1){
										     hid.callBackMsg(Constants.Hid_msg_def, blood);
										     }
										     continue;
										}
										// Reached only when no branch above continued; -99 makes
										// the next pass re-run initHid.
										if(Integer.toHexString(data[0]&0xff).equalsIgnoreCase("9d")){
											flag = -99;
										}
										if(Integer.toHexString(data[0]&0xff).equalsIgnoreCase("ff")){
										    this.resetHid();
										    // The reset device is initialised again, and its status
										    // replaces the current one.
										    flag = this.initHid();
									    }
							}
                        
					}
				}
				
                      	          
                 
			 }
			 }catch (Exception e) {
				 // Any exception, such as a short frame, a null callback, a null measurement
				 // string or an interrupt during sleep, leaves the loop and ends the thread.
				 e.printStackTrace();
		 }                                                           		
	 }

	 	/**
	 	 * Answers the stride frame 0x20; data is not read.
	 	 */
	 	private static void JBQ(byte[] data) {
			byte[] send1=new byte[8];
			 send1[0]=0x00;
			 send1[1]=0x00;
			 send1[2]=sb_lx;
			 for(int i=0;i<5;i++){
					send1[i+3]=JBQback[i];
					}
			writeMsg(send1);
		}
 	 /**计步器**/
	private static void JBQR(byte[] data) {
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=sb_lx;
		 for(int i=0;i<5;i++){
				send1[i+3]=JBQbackReffer[i];
				}
		writeMsg(send1);
	}
	
	/**
	 * Shared 0x03 acknowledgement for each fat part frame, sent with sb_lx.
	 */
	private static void judgeFatFeedback(byte[] data) {
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=sb_lx;
		 for(int i=0;i<5;i++){
				send1[i+3]=FatFeedbackSig[i];
				}
		writeMsg(send1);
		
	}
	
	/**
	 * Uses the fixed device byte 0x01 rather than sb_lx.
	 */
	static void judgeShutDown(){
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=0x01;
		 for(int i=0;i<5;i++){
				send1[i+3]=CheckShutDown[i];
				}
		writeMsg(send1);
		Log.e("HID", "shut down");
	}
	
	
	
	private static void judgeSetUserInfoAndFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
		send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=(byte) 0x42;
		for(int i=0;i<5;i++){
			send1[i+3]=CheckUserSignal[i];
			}
	 writeMsg(send1);
		
		
	}
	
	private static void judgeSetWeightAndFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=sb_lx;
		 for(int i=0;i<5;i++){
				send1[i+3]=CheckWeightSignal[i];
				}
		writeMsg(send1);
		
	}

	private  static void judgeSetDateAndFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
	/*	"10":设置测试日期
		"11":设置测试时间*/
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=sb_lx;
		 for(int i=0;i<5;i++){
				send1[i+3]=SetDateFeedbackSig[i];
				}
		
		writeMsg(send1);
	}
	
	
	/**
	 * For 0xC2 the answer uses 0x42, the same byte the user-info and 0x12 answers use; other
	 * devices get sb_lx back.
	 */
	private static void judgeSetTimeAndFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
	
		 send1[0]=0x00;
		 send1[1]=0x00;
		 
		 if(Integer.toHexString(sb_lx&0xff).equalsIgnoreCase("c2")){ //type 2 设备
			 send1[2]=(byte)0x42;
		 }else{
			 send1[2]=sb_lx;
		 }
		
		 for(int i=0;i<5;i++){
				send1[i+3]=SetTimeFeedbackSig[i];
				}
		writeMsg(send1);
	}
	
	
	private static void JudgeZfySignalFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=(byte) 0x42;
		  for(int i=0;i<5;i++){
				send1[i+3]=checkZfySignal[i];
				}
		 writeMsg(send1);
		
	}
	
	/**
	 * 血压仪
	 * @param data
	 */
	private  static void JudgeBpFeedback(byte[] data) 
	{
		// Device byte is fixed at 0x43, the value a handshake with nibble 3 gives, so it does not
		// depend on sb_lx.
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=(byte)0x43;
		  for(int i=0;i<5;i++){
				send1[i+3]=BpFeedbackSig[i];
				}
		  writeMsg(send1);
	}
	/**
	 * 耳枪
	 * @param data
	 */
	private  static void JudgeTemperatureFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=sb_lx;
		  for(int i=0;i<5;i++){
				send1[i+3]=TempbackSig[i];
				}
		  writeMsg(send1);
	}
	
	/**
	 * 血糖仪
	 * @param data
	 */
	private static void JudgeBloodGloFeedback(byte[] data) 
	{
		byte[] send1=new byte[8];
		 send1[0]=0x00;
		 send1[1]=0x00;
		 send1[2]=sb_lx;
		  for(int i=0;i<5;i++){
				send1[i+3]=bloodgl[i];
					}
		  writeMsg(send1);
	}
	/*自定义函数2个字节转换成int类型*/
	public static int bytesToInt(byte startByte, byte endByte)    
	{    
	    // Big-endian unsigned 16-bit value, and the toString and parseInt pair returns the same
	    // number; 0x01, 0x2C gives 1*256+44 = 300.
	    return  Integer.parseInt(Integer.toString(startByte&0xff))*256+Integer.parseInt(Integer.toString(endByte&0xff));
	} 
	
	/*自定义函数3个字节转换成int类型*/
	public static int bytesToInt(byte hight, byte middle,byte low)    
	{    
	    // Big-endian unsigned 24-bit value; 0x00, 0x27, 0x10 gives 39*256+16 = 10000.
	    return  Integer.parseInt(Integer.toString(hight&0xff))*65536+Integer.parseInt(Integer.toString(middle&0xff))*256+Integer.parseInt(Integer.toString(low&0xff));
	} 
	
	/**
	 * Set this to 0 to let the next completed reading reach callback 33. The pedometer totals that
	 * frames after the last delivered reading added to are cleared with it.
	 */
	public void setResultCount(int count){
		// Only the gate and the four totals are reset; buju, zlc and the stored measurement
		// strings keep their values.
		this.countResult = count;
		bushu=0;
		kaluli=0;
		youyangbushu=0;
		youyangkaluli=0;
	}

	public void uninit(){
		unimplementedInitHid();
	}
	
}
