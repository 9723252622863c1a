/*
 * Builds the app's storage folders on external storage and writes byte arrays into them. Every
 * directory getter checks the mount state first, then joins the external storage root with fixed
 * folder names and calls mkdirs when the folder is absent, so the first call also creates the
 * folder. isExitInDir and saveBytestoSdcard take a directory from those getters. saveBytestoSdcard
 * calls dirPath.exists() before anything else, so it needs a non-null directory.
 */
package com.sys.config;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Every directory sits under the "taiping" folder on external storage. Each getter returns null
 * when storage is not mounted, so callers must check for null.
 */
public class SysSDCardCacheDir {
	/**
	 * The folder names below are joined with File.separator onto the external storage root, with
	 * rootDir as the parent of all the others.
	 */
	private static final String rootDir = "taiping";
	
	private static final String videoDir = "video";
	
	private static final String voiceDir = "voice";
	
	private static final String imgDir = "img";
	
	private static final String logDir = "log";
	
	private static final String otherDir = "other";
	
	private static final String agentCustomerPhotoDir = "agentphoto";
	
	/**
	 *TODO: 获取SdCard卡的判断 
	 */
	private static final boolean isSdCardExist(){
		// Only MEDIA_MOUNTED counts as present. A read-only mount is treated the same as no card.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断SdCard是否存在
	}
	
	/**
	 *TODO:获取sdCard根路径
	 *@return File
	 */
	public static final File getRootDir(){
		File root = null;
		if(isSdCardExist()){
			root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + rootDir);
			if(!root.exists()){
				// The mkdirs result is not checked: the File is returned whether or not the folder
				// could be made.
				root.mkdirs();
			}
		}
		return root;
	}
	
	
	/**
	 *TODO: 图片文件夹
	 *@return File
	 */
	public static final File getImgDir(){
		File imgFile = null;
		if(isSdCardExist()){
			// The full path is spelled out instead of being built from getRootDir; mkdirs creates
			// missing parents, so the root folder is made here as well.
			imgFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+rootDir+File.separator+imgDir);
			if(!imgFile.exists()){
				imgFile.mkdirs();
			}
		}
		return imgFile;
	}
	
	/**
	 *TODO: 音频文件夹
	 *@return File
	 */
	public static final File getVoiceDir(){
		File voice = null;
		if(isSdCardExist()){
			voice = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ rootDir+File.separator+voiceDir);
			if(!voice.exists()){
				voice.mkdirs();
			}
		}
		return voice;
	}
	
	/**
	 *TODO: 视频文件夹
	 *@return File
	 */
	public static final File getVideoDir(){
		File video = null;
		if(isSdCardExist()){
			video = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+rootDir+File.separator+videoDir);
			if(!video.exists()){
				video.mkdirs();
			}
		}
		return video;
	}
	
	/**
	 * 代理人头像文件夹
	 *@return File
	 */
	public static final File getAgentCustomerPhotoDir(){
		File photo = null;
		if(isSdCardExist()){
			photo = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+rootDir+File.separator+agentCustomerPhotoDir);
			if(!photo.exists()){
				photo.mkdirs();
			}
		}
		return photo;
	}
	
	/**
	 *TODO: 其他文件文件夹
	 *@return File
	 */
	public static final File getOtherDir(){
		File other = null;
		if(isSdCardExist()){
			other = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ rootDir+File.separator+otherDir);
			if(!other.exists()){
				other.mkdirs();
			}
		}
		return other;
	}
	
	
	/**
	 * Returns false whenever storage is not mounted, even if the file is actually there.
	 */
	public static final boolean isExitInDir(File dirPath,String fileName){
		File file;
		if(isSdCardExist()){
			// With a null dirPath the File constructor acts as if fileName alone were given.
			file = new File(dirPath, fileName);
			return file.exists();
		}
		return false;
	}
	
	
	/**
	 * 持久化文件数据到指定的路径
	 * @param fileName
	 * @return
	 */
	public static final boolean saveBytestoSdcard(File dirPath,String fileName,byte[] datas){
		// A missing directory gives false rather than being created. A directory getter whose
		// mkdirs call failed therefore shows up here as a failed save.
		if(!dirPath.exists()) return false;
		// createNewFile runs only for a missing file and its result is not checked; the
		// FileOutputStream below also creates the file when it is absent.
		File savefile = new File(dirPath,fileName);
		boolean sResult = false;
		BufferedOutputStream bufferedOutputStream=null;
		try {
			if(!savefile.exists()){
				savefile.createNewFile();
			}
			// FileOutputStream truncates an existing file, so old contents are replaced, not
			// appended. Any exception, including null data, leaves the result false.
			bufferedOutputStream= new BufferedOutputStream(new FileOutputStream(savefile),1024);
			bufferedOutputStream.write(datas);
			bufferedOutputStream.flush();
			bufferedOutputStream.close();
			// sResult is set only after close, so a failure while writing, flushing or closing
			// still reports false.
			sResult=true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(bufferedOutputStream!=null){
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sResult;
	}
	
	/**
	 * TODO 获取SDCARD剩余存储空间
	 * @return
	 */
	public static Long readSDCard() {
	    // Free bytes are available blocks times block size, both held in long variables so the
	    // product does not overflow int; e.g. 1000 blocks of 4096 bytes give 4,096,000. When
	    // storage is unmounted the result is null, not 0.
	    String state = Environment.getExternalStorageState();

	    if(Environment.MEDIA_MOUNTED.equals(state)) {
	      File sdcardDir = Environment.getExternalStorageDirectory();
	      StatFs sf = new StatFs(sdcardDir.getPath());
	      long blockSize = sf.getBlockSize();
	      long availCount = sf.getAvailableBlocks();

	      return availCount * blockSize;
	    } else {
	      return null;
	    }
	}
	
	/**
	 *TODO: 获取logDir
	 *@return File
	 */
	public static final File getLogDir(){
		File log = null;
		if(isSdCardExist()){
			log = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+ rootDir+File.separator+logDir);
			if(!log.exists()){
				log.mkdirs();
			}
		}
		return log;
	}
	
}
