/*
 * Provides a file cache for downloaded text and images, kept either in the app's internal cache
 * directory (location 0) or under an external-storage path (any other location). A URL is turned
 * into a cache file name: the MD5 of the URL plus .tmp for text, or .jpg/.png for images, unless
 * the caller supplies a name. The file's last-modified time is compared with a limit given in
 * hours to decide whether the copy is fresh. getUpdatedFileCache ties this together by reading a
 * fresh file, or downloading through HttpUtils and writing the result back when
 * isWriteCacheForJsonData accepts it. Lower helpers resolve directories, build paths, and read or
 * write String or Bitmap content.
 */
package com.vallavex.qiye.Base.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.vallavex.qiye.Base.ErrorMsg;
import com.vallavex.qiye.sdrxyy.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields and every method is static, so the file system is the only shared state, and a
 * file's modification time is the only record of when it was cached.
 */
public class FileTool {
	/**
	 * 读取文件最后修改时间
	 * @param cacheLocation 文件缓存位置：1-SD卡，0-App内置容量
	 * @param cacheFileName 缓存文件名
	 * @param context
	 * @param fileType  文件类型：0-文本，1-图片
	 * @return
	 */
	public static long readFileLastModifiedTime(int cacheLocation, String cacheFileName, Context context, int fileType) {
		// Stays 0 when no File can be built, and File.lastModified also returns 0 for a missing
		// file, so age checks see such a file as very old and therefore stale.
		long fileLastModifiedTime = 0;
		File file = getCacheFile(cacheLocation, cacheFileName, context, fileType);
		if(file != null) {
			fileLastModifiedTime = file.lastModified();
		}
		return fileLastModifiedTime;
	}
	
	/**
	 * 获取文件缓存所在目录
	 * @param cacheLocation 文件缓存位置：1-SD卡，0-App内置容量
	 * @param fileType 文件类型：0-文本，1-图片
	 * @param context
	 * @return
	 */
	public static File getCacheDirPath(int cacheLocation, int fileType, Context context) {
		// Location 0 ignores fileType and gives the internal cache directory. Location 1 joins
		// appSDDataRootDir, the package name and "/cache/" for text, or "/cache" plus
		// appSDDataImageCacheDir for images, under the external storage root. Any other location
		// or SD file type yields null. The returned directory may not exist yet, and only the
		// writers create it.
		File filePath = null;
		switch(cacheLocation) {
		case 0:
			filePath = context.getCacheDir();
			break;
		case 1:
			switch(fileType) {
			case 0:
				StringBuffer stringBuffer1 = new StringBuffer("");
				stringBuffer1.append(context.getString(R.string.appSDDataRootDir));
				stringBuffer1.append(context.getPackageName());
				stringBuffer1.append("/cache/");
				filePath = new File(Environment.getExternalStorageDirectory(), stringBuffer1.toString());
				break;
			case 1:
				StringBuffer stringBuffer2 = new StringBuffer("");
				stringBuffer2.append(context.getString(R.string.appSDDataRootDir));
				stringBuffer2.append(context.getPackageName());
				stringBuffer2.append("/cache");
				stringBuffer2.append(context.getString(R.string.appSDDataImageCacheDir));
				filePath = new File(Environment.getExternalStorageDirectory(), stringBuffer2.toString());
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return filePath;
	}
	
	/**
	 * 获取缓存文件
	 * @param cacheLocation 文件缓存位置：1-SD卡，0-App内置容量
	 * @param cacheFileName 缓存文件名
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @return
	 */
	public static File getCacheFile(int cacheLocation, String cacheFileName, Context context, int fileType) {
		// Only 0 selects internal storage, and every other value goes to the SD path, not just 1.
		// Either branch can return null when its directory is absent, or for SD when storage is
		// unmounted, so callers null-check before calling exists().
		File cacheFile = null;
		if(cacheLocation == 0) {
			cacheFile = getFileFromAppRomCache(cacheFileName, context);
		} else {
			cacheFile = getSDCardFile(cacheFileName, context, fileType);
		}
		return cacheFile;
	}
	
	/**
	 * 读取缓存文件
	 * @param cacheLocation 文件缓存位置：1-SD卡，0-App内置容量
	 * @param cacheFileName 缓存文件名
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @return
	 */
	public static Object readCacheFile(int cacheLocation, String cacheFileName, Context context, int fileType) {
		// Yields a String for type 0 and a Bitmap for type 1, so callers cast by fileType. It
		// yields null for a missing or unreadable file, unmounted storage or any other type.
		Object returnStringOrBitmap = null;
		if(cacheLocation == 0) {
			returnStringOrBitmap = readFileFromAppRomCacheDir(cacheFileName, context, fileType);
		} else {
			returnStringOrBitmap = readSDCardFile(cacheFileName, context, fileType);
		}
		return returnStringOrBitmap;
	}
	//判断当前缓存是否仍然有效
	public static boolean checkFileCache(String url, int cacheDays, int cacheLocation, Context context, int fileType, int isReadCache) {
		// A null fileNameSpec makes the name come from the URL hash and extension rules.
		return checkFileCache(url, cacheDays, cacheLocation, context, fileType, null, isReadCache);
	}
	
	/**
	 * Defaults isReadCache to 1, so this overload really tests freshness instead of always
	 * answering false.
	 */
	public static boolean checkFileCache(String url, int cacheDays, int cacheLocation, Context context, int fileType) {
		return checkFileCache(url, cacheDays, cacheLocation, context, fileType, null, 1);
	}	
	
	/**
	 * @param fileUrl 文件的Url地址
	 * @param cacheDays 缓存失效小时数
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @param fileNameSpec 不通过fileUrl和Cache策略来产生缓存文件名，而由调用者外部传入
	 * @param isReadCache 是否读缓存：1-是；0-否
	 * @return
	 */
	public static boolean checkFileCache(String fileUrl, int cacheDays, int cacheLocation, Context context, int fileType, String fileNameSpec, int isReadCache) {
		// Answers true only when isReadCache is 1, a name can be formed, the file exists and it is
		// younger than the limit. A null URL, a null hash, isReadCache 0 or any other value all
		// give false. No network call is made here.
		boolean tag = false;
		if(fileUrl == null) {
			return tag;
		}
		
		// The long literal makes the product a long, so large hour counts do not overflow int.
		// Example: cacheDays 2 gives 7,200,000 ms, and a file written one hour ago is 3,600,000 ms
		// old, so it counts as fresh.
		long cacheTime = cacheDays * 3600000L;	
		// A caller-supplied name is used as given, with no extension appended. Otherwise the name
		// is the MD5 of the URL plus .tmp for text, or .jpg for images (.png for a URL ending in png).
		String cacheFileName = (fileNameSpec == null)?CommonTool.getMD5Str(fileUrl):fileNameSpec;
		if(cacheFileName != null) {
			if(fileNameSpec == null) {
				switch(fileType) {
				case 0:
					cacheFileName += ".tmp";
					break;
				case 1:
					// .png for a URL ending in png, as getUpdatedFileCache names it
					cacheFileName += (fileUrl.toLowerCase().lastIndexOf("png") == fileUrl.length() - 3) ? ".png" : ".jpg";
					break;
				default:
					break;
				}
			}
			
			if(isReadCache == 1) {
				File directory = getCacheFile(cacheLocation, cacheFileName, context, fileType);
				if(directory != null && directory.exists()) {
					long fileCacheLMT = readFileLastModifiedTime(cacheLocation, cacheFileName, context, fileType);
					long curTimeLong = System.currentTimeMillis();
					// The comparison is strictly less-than, so a file exactly cacheTime old is
					// stale, and cacheDays 0 makes every existing file stale.
					tag = ((curTimeLong - fileCacheLMT) < cacheTime)?true:false;
				}
			} else if(isReadCache == 0) {
				tag = false;
			}
		}
		return tag;
	}
	
	/**
	 * 写缓存文件
	 * @param fileUrl 文件的Url地址
	 * @param cacheDays 缓存失效小时数
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 */
	public static void writeFileCache(String fileUrl, int cacheDays, int cacheLocation, Context context, int fileType) {
		// ErrorMsg is caught and only printed, so callers of this overload cannot tell a failed
		// download from a success.
		try {
			writeFileCache(fileUrl, cacheDays, cacheLocation, context, fileType, null);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 写缓存文件
	 * @param fileUrl 文件的Url地址
	 * @param cacheDays 缓存失效小时数
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @param fileNameSpec 不通过fileUrl和Cache策略来产生缓存文件名，而由调用者外部传入
	 * @throws ErrorMsg 
	 */
	public static void writeFileCache(String fileUrl, int cacheDays, int cacheLocation, Context context, int fileType, String fileNameSpec) throws ErrorMsg {
		// Refreshes the cached copy without returning it. A missing or stale file is downloaded
		// and written, and a fresh one is left alone. Any non-null fetched text is written
		// whatever its status field, because this path has no isWriteCacheForJsonData check. A
		// null result writes nothing, since both writers skip null content.
		if(fileUrl == null) {
			return;
		}
		
		long cacheTime = cacheDays * 3600000L;		
		String cacheFileName = (fileNameSpec == null)?CommonTool.getMD5Str(fileUrl):fileNameSpec;
		if(cacheFileName != null) {
			if(fileNameSpec == null) {
				switch(fileType) {
				case 0:
					cacheFileName += ".tmp";
					break;
				case 1:
					// .png for a URL ending in png, as getUpdatedFileCache names it
					cacheFileName += (fileUrl.toLowerCase().lastIndexOf("png") == fileUrl.length() - 3) ? ".png" : ".jpg";
					break;
				default:
					break;
				}
			}
			
			Object fileObject = null;
			File directory = getCacheFile(cacheLocation, cacheFileName, context, fileType);
			// The naming above must match checkFileCache and getUpdatedFileCache, or the three
			// methods would look at different files for the same URL.
			if(directory != null && directory.exists()) {
				long fileCacheLMT = readFileLastModifiedTime(cacheLocation, cacheFileName, context, fileType);
				long curTimeLong = System.currentTimeMillis();
				boolean tag = ((curTimeLong - fileCacheLMT) < cacheTime)?true:false;
				if(!tag) {
					switch(fileType) {
					case 0:
						fileObject = HttpUtils.getInst().getString(context, fileUrl, null);
						break;
					case 1:
						// Image downloads cast the context to Activity, so type 1 needs an
						// Activity and any other Context throws ClassCastException.
						fileObject = HttpUtils.getInst().getBitmapFromUrl(fileUrl, (Activity)context);
						break;
					default:
						break;
					}
					write2CacheFile(cacheLocation, cacheFileName, fileObject, context, fileType);
				}
			} else {
				switch(fileType) {
				case 0:
					fileObject = HttpUtils.getInst().getString(context, fileUrl, null);
					break;
				case 1:
					fileObject = HttpUtils.getInst().getBitmapFromUrl(fileUrl, (Activity)context);
					break;
				default:
					break;
				}
				write2CacheFile(cacheLocation, cacheFileName, fileObject, context, fileType);
			}
		}
	}
	
	/**
	 * 若缓存文件不存在或已经失效，则重新下载并写入缓存；若缓存文件依然未失效，则直接读取缓存
	 * @param fileUrl 文件的Url地址
	 * @param cacheDays 缓存失效小时数
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @param isReadCache 是否读缓存：1-是；0-否
	 * @return
	 */
	public static Object getUpdatedFileCache(String fileUrl, int cacheDays, int cacheLocation, Context context, int fileType, int isReadCache) {
		// ErrorMsg becomes a null result after being printed, so null here means a failed fetch as
		// well as missing content.
		Object cacheFileContent = null;
		try {
			cacheFileContent = getUpdatedFileCache(fileUrl, cacheDays, cacheLocation, context, fileType, null, isReadCache);
		} catch (ErrorMsg e) {
			e.printStackTrace();
		}
		return cacheFileContent;
	}
	
	/**
	 * 获取缓存文件路径
	 * @param fileUrl 文件的Url地址
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @param fileNameSpec 不通过fileUrl和Cache策略来产生缓存文件名，而由调用者外部传入
	 * @return
	 */
	public static File getCacheFilePathName(String fileUrl, int cacheLocation, Context context, int fileType, String fileNameSpec) {
		// Builds the same name as the other cache methods but checks neither existence nor age.
		// The File may point at something not yet written, and it is null when the directory is
		// absent.
		File cacheFile = null;
		if(fileUrl == null) {
			return cacheFile;
		}
		String cacheFileName = (fileNameSpec == null)?CommonTool.getMD5Str(fileUrl):fileNameSpec;
		if(cacheFileName != null) {
			if(fileNameSpec == null) {
				switch(fileType) {
				case 0:
					cacheFileName += ".tmp";
					break;
				case 1:
					// .png for a URL ending in png, as getUpdatedFileCache names it
					cacheFileName += (fileUrl.toLowerCase().lastIndexOf("png") == fileUrl.length() - 3) ? ".png" : ".jpg";
					break;
				default:
					break;
				}
			}
			
			cacheFile = getCacheFile(cacheLocation, cacheFileName, context, fileType);
		}
		return cacheFile;
	}
	
	/**
	 * 若缓存文件不存在或已经失效，则重新下载并写入缓存；若缓存文件依然未失效，则直接读取缓存
	 * @param fileUrl 文件的Url地址
	 * @param cacheDays 缓存失效小时数
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @param fileNameSpec 不通过fileUrl和Cache策略来产生缓存文件名，而由调用者外部传入
	 * @param isReadCache 是否读缓存：1-是；0-否
	 * @return
	 * @throws ErrorMsg 
	 */
	public static Object getUpdatedFileCache(String fileUrl, int cacheDays, int cacheLocation, Context context, int fileType, String fileNameSpec, int isReadCache) throws ErrorMsg {
		// Returns the content as a String for type 0 or a Bitmap for type 1. Every successful
		// download is offered to write2CacheFile only after isWriteCacheForJsonData approves it,
		// so rejected data never reaches disk.
		Object cacheFileContent = null;
		if(fileUrl == null) {
			return cacheFileContent;
		}
		
		long cacheTime = cacheDays * 3600000L;		
		String cacheFileName = (fileNameSpec == null)?CommonTool.getMD5Str(fileUrl):fileNameSpec;
		if(cacheFileName != null) {
			if(fileNameSpec == null) {
				switch(fileType) {
				case 0:
					cacheFileName += ".tmp";
					break;
				case 1:
					// Picks .png when the URL ends in "png" in any letter case, e.g. ".../a.PNG", as
					// checkFileCache, writeFileCache and getCacheFilePathName do.
					if(fileUrl.toLowerCase().lastIndexOf("png") == fileUrl.length() - 3) {
						cacheFileName += ".png";
					} else {
						cacheFileName += ".jpg";
					}
					break;
				default:
					break;
				}
			}
			
			// With isReadCache 1, a fresh file is read back without any network call, and a stale
			// or missing one is downloaded.
			if(isReadCache == 1) {
				File directory = getCacheFile(cacheLocation, cacheFileName, context, fileType);
				if(directory != null && directory.exists()) {
					long fileCacheLMT = readFileLastModifiedTime(cacheLocation, cacheFileName, context, fileType);
					long curTimeLong = System.currentTimeMillis();
					boolean tag = ((curTimeLong - fileCacheLMT) < cacheTime)?true:false;
					// On a stale cache the download is returned even when it is null or was
					// rejected. The old file stays on disk but is not returned as a fallback,
					// though later calls still see its old time and download again.
					if(!tag) {
						switch(fileType) {
						case 0:
							cacheFileContent = HttpUtils.getInst().getString(context, fileUrl, null);
							break;
						case 1:
							cacheFileContent = HttpUtils.getInst().getBitmapFromUrl(fileUrl, (Activity)context);
							break;
						default:
							break;
						}
						//只有有效数据才写入缓存，避免覆盖之前的缓存
						if(isWriteCacheForJsonData(cacheFileContent, fileType)) {
							write2CacheFile(cacheLocation, cacheFileName, cacheFileContent, context, fileType);
						}
						return cacheFileContent;
					}
					
					// On the fresh-cache path the content comes from disk, and it can still be
					// null if reading or decoding fails.
					cacheFileContent = readCacheFile(cacheLocation, cacheFileName, context, fileType);
					return cacheFileContent;
				}
				
				// Reached only when no usable cache file exists, including when getCacheFile
				// returned null because the directory is missing. The first accepted write creates
				// that directory.
				switch(fileType) {
				case 0:
					cacheFileContent = HttpUtils.getInst().getString(context, fileUrl, null);
					break;
				case 1:
					cacheFileContent = HttpUtils.getInst().getBitmapFromUrl(fileUrl, (Activity)context);
					break;
				default:
					break;
				}
				if(isWriteCacheForJsonData(cacheFileContent, fileType)) {
					write2CacheFile(cacheLocation, cacheFileName, cacheFileContent, context, fileType);
				}
				return cacheFileContent;
			} else if(isReadCache == 0) {
				switch(fileType) {
				case 0:
					cacheFileContent = HttpUtils.getInst().getString(context, fileUrl, null);
					break;
				case 1:
					cacheFileContent = HttpUtils.getInst().getBitmapFromUrl(fileUrl, (Activity)context);
					break;
				default:
					break;
				}
				if(isWriteCacheForJsonData(cacheFileContent, fileType)) {
					write2CacheFile(cacheLocation, cacheFileName, cacheFileContent, context, fileType);
				}
				return cacheFileContent;
			}
		}
		// Reached for a null hash, or for an isReadCache other than 0 or 1, which returns null
		// without downloading.
		return cacheFileContent;
	}
	
	/**
	 * @param cacheLocation 缓存文件存放位置：1-SD卡，0-App内置容量
	 * @param cacheFileName 缓存文件名
	 * @param cacheFileContent 缓存文件内容：String或Bitmap类型
	 * @param context 
	 * @param fileType 文件类型：0-文本，1-图片
	 */
	public static void write2CacheFile(int cacheLocation, String cacheFileName, Object cacheFileContent, Context context, int fileType) {
		// Routes exactly as getCacheFile does, 0 to internal and anything else to SD, so reads and
		// writes agree on where a name lives.
		if(cacheLocation == 0) {
			writeFile2AppRomCache(cacheFileName, cacheFileContent, context, fileType);
		} else {
			writeFile2SDCard(cacheFileName, cacheFileContent, context, fileType);
		}		
	}
	
	/**
	 * 将内容写进文件，存放于指定SD卡目录
	 * @param fileName 文件名
	 * @param fileContent 文件内容
	 */
	public static void writeFile2SDCard(String fileName, Object fileContent, Context context, int fileType) {
		// Nothing is written when external storage is not mounted, and the caller is not told.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// An unknown fileType gives a null directory here, so nothing is written.
			File fileDirectory = getCacheDirPath(1, fileType, context);
			if(fileDirectory != null && !fileDirectory.exists()) {
				// mkdirs creates the whole missing chain, from the root data directory through the
				// package and cache directories, in one call. On failure the write is skipped and
				// only logged.
				boolean IsSuccess = fileDirectory.mkdirs();
				if(!IsSuccess) {
					Log.e(FileTool.class.getName(), "Create App SD Data Dir Failed!!!");
					return;
				}
			}
			if(fileDirectory != null && fileDirectory.exists()) {
				StringBuffer stringBuffer = new StringBuffer("");
				stringBuffer.append(fileDirectory.getAbsolutePath());
				stringBuffer.append("/");
				stringBuffer.append(fileName);
				switch(fileType) {
				case 0:
					// The casts require String content for type 0 and Bitmap for type 1. A
					// mismatch throws ClassCastException, which is not caught here.
					writeString2TextFile(new File(stringBuffer.toString()), (String)fileContent, "utf-8");
					break;
				case 1:
					writeBitmap2ImageFile(new File(stringBuffer.toString()), (Bitmap)fileContent);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 读取SD卡文件
	 * @param fileName 文件名
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @return
	 */
	public static Object readSDCardFile(String fileName, Context context, int fileType) {
		// Creates nothing: it returns null when storage is unmounted, the directory is missing or
		// the type is unknown.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File fileDirectory = getCacheDirPath(1, fileType, context);
			if(fileDirectory != null && fileDirectory.exists()) {
				StringBuffer stringBuffer = new StringBuffer("");
				stringBuffer.append(fileDirectory.getAbsolutePath());
				stringBuffer.append("/");
				stringBuffer.append(fileName);
				switch(fileType) {
				case 0:
					return readTextFile2String(new File(stringBuffer.toString()), "utf-8");
				case 1:
					return readImageFile2Bitmap(new File(stringBuffer.toString()));
				default:
					break;
				}
			}
		}
		return null;
	}
	
	/**
	 * @param fileName 文件名
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @return
	 */
	public static File getSDCardFile(String fileName, Context context, int fileType) {
		// The File is only a path and is not checked for existence, which checkFileCache and
		// getUpdatedFileCache do themselves.
		File file = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File fileDirectory = getCacheDirPath(1, fileType, context);
			if(fileDirectory != null && fileDirectory.exists()) {
				StringBuffer stringBuffer = new StringBuffer("");
				stringBuffer.append(fileDirectory.getAbsolutePath());
				stringBuffer.append("/");
				stringBuffer.append(fileName);
				file = new File(stringBuffer.toString());
			}
		}
		return file;
	}

	/**
	 * 将内容写进文件，存放于使用者私有目录
	 * @param fileName 文件名
	 * @param fileContent 文件内容
	 * @param activity 调用该方法的Activity
	 * @param fileType 文件类型：0-文本，1-图片
	 */
	public static void writeFile2AppDataDir(String fileName, Object fileContent, Activity activity, int fileType) {
		// getDir creates the private "data" directory when needed. It is separate from the cache
		// directory used by the cache methods, so files written here are found only through
		// readFileFromAppRomDataDir or getTextFileFromAppDataDir.
		File fileDirectory = activity.getDir("data", Context.MODE_PRIVATE);
		if(fileDirectory != null && !fileDirectory.exists()) {
			boolean IsSuccess = fileDirectory.mkdirs();
			if(!IsSuccess) {
				Log.e(CommonTool.class.getName(), "Create App Data Dir Failed!!!");
				return;
			}
		}
		
		if(fileDirectory != null && fileDirectory.exists()) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append(fileDirectory.getAbsolutePath());
			stringBuffer.append("/");
			stringBuffer.append(fileName);
			switch(fileType) {
			case 0:
				writeString2TextFile(new File(stringBuffer.toString()), (String)fileContent, "utf-8");
				break;
			case 1:
				writeBitmap2ImageFile(new File(stringBuffer.toString()), (Bitmap)fileContent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 读取App私有目录文件
	 * @param fileName 文件名
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @return
	 */
	public static Object readFileFromAppRomDataDir(String fileName, Context context, int fileType) {
		// Reading a name from this directory never matches files written by the cache methods,
		// which use the cache directory instead.
		File fileDirectory = context.getDir("data", Context.MODE_PRIVATE);
		if(fileDirectory != null && fileDirectory.exists()) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append(fileDirectory.getAbsolutePath());
			stringBuffer.append("/");
			stringBuffer.append(fileName);
			switch(fileType) {
			case 0:
				return readTextFile2String(new File(stringBuffer.toString()), "utf-8");
			case 1:
				return readImageFile2Bitmap(new File(stringBuffer.toString()));
			default:
				break;
			}
		}
		return null;
	}
	
	/**
	 * @param fileName 文件名
	 * @param context
	 * @return
	 */
	public static File getTextFileFromAppDataDir(String fileName, Context context) {
		File file = null;
		File fileDirectory = context.getDir("data", Context.MODE_PRIVATE);
		if(fileDirectory != null && fileDirectory.exists()) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append(fileDirectory.getAbsolutePath());
			stringBuffer.append("/");
			stringBuffer.append(fileName);
			file = new File(stringBuffer.toString());
		}
		return file;
	}
	
	/**
	 * 将内容写进文件，存放于App内置缓存目录
	 * 如果存储文件的缓存目录不存在的话直接创建，省却调用者的麻烦
	 * @param fileName 文件名
	 * @param fileContent 文件内容
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 */
	public static void writeFile2AppRomCache(String fileName, Object fileContent, Context context, int fileType) {
		// fileType has no effect for location 0, so any value gives the same internal cache
		// directory.
		File fileDirectory = getCacheDirPath(0, -1, context);
		if(fileDirectory != null && !fileDirectory.exists()) {
			boolean IsSuccess = fileDirectory.mkdirs();
			if(!IsSuccess) {
				Log.e(FileTool.class.getName(), "Create App Cache Dir Failed!!!");
				return;
			}
		}
		if(fileDirectory != null && fileDirectory.exists()) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append(fileDirectory.getAbsolutePath());
			stringBuffer.append("/");
			stringBuffer.append(fileName);
			switch(fileType) {
			case 0:
				writeString2TextFile(new File(stringBuffer.toString()), (String)fileContent, "utf-8");
				break;
			case 1:
				writeBitmap2ImageFile(new File(stringBuffer.toString()), (Bitmap)fileContent);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 读取App内置缓存目录文件
	 * @param fileName 文件名
	 * @param context
	 * @param fileType 文件类型：0-文本，1-图片
	 * @return
	 */
	public static Object readFileFromAppRomCacheDir(String fileName, Context context, int fileType) {
		// Returns null when the cache directory is missing or fileType is neither 0 nor 1.
		File fileDirectory = getCacheDirPath(0, -1, context);
		if(fileDirectory != null && fileDirectory.exists()) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append(fileDirectory.getAbsolutePath());
			stringBuffer.append("/");
			stringBuffer.append(fileName);
			switch(fileType) {
			case 0:
				return readTextFile2String(new File(stringBuffer.toString()), "utf-8");
			case 1:
				return readImageFile2Bitmap(new File(stringBuffer.toString()));
			default:
				break;
			}
		}
		return null;
	}
	
	/**
	 * @param fileName 文件名
	 * @param context
	 * @return
	 */
	public static File getFileFromAppRomCache(String fileName, Context context) {
		// Null when the cache directory does not exist. Otherwise it returns a path whose file may
		// or may not exist.
		File file = null;
		File fileDirectory = getCacheDirPath(0, -1, context);
		if(fileDirectory != null && fileDirectory.exists()) {
			StringBuffer stringBuffer = new StringBuffer("");
			stringBuffer.append(fileDirectory.getAbsolutePath());
			stringBuffer.append("/");
			stringBuffer.append(fileName);
			file = new File(stringBuffer.toString());
		}
		return file;
	}
		
	/**
	 * 读取文件字串
	 * @param file
	 * @param encoding
	 * @return
	 */
	public static String readTextFile2String(File file, String encoding) {
		// Reads the whole file into memory and decodes it with the given encoding. A missing file,
		// a read error or an unsupported encoding is logged and gives null, so null means the read
		// failed.
		String content = null;
		try {
			FileInputStream strean = new FileInputStream(file);
			byte[] b = IOUtils.readStream(strean);
			content = new String(b,encoding);
		} catch (FileNotFoundException e) {
			Log.e(FileTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		} catch (Exception e) {
			Log.e(FileTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		}
		return content;
	}
	
	/**
	 * 写文件
	 * @param file
	 * @param content
	 * @param encoding
	 */
	public static void writeString2TextFile(File file, String content, String encoding) {
		// Null content writes nothing and leaves any existing file untouched. Otherwise
		// FileOutputStream truncates and replaces the file, and the finally block closes the
		// stream even when write throws.
		try {
			if(content != null) {
				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					outputStream.write(content.getBytes(encoding));
				} finally {
					outputStream.close();
				}
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		} catch (FileNotFoundException e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		} catch (IOException e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		}
	}
	
	/**
	 * 写入图片文件
	 * @param file
	 * @param bitmap
	 */
	public static void writeBitmap2ImageFile(File file, Bitmap bitmap) {
		try {
			// A null bitmap or file writes nothing.
			if(bitmap != null && file != null) {
				String filePath = file.getAbsolutePath().toLowerCase();
				FileOutputStream out = new FileOutputStream(file);
				// The format follows the lower-cased path ending. For example, "/cache/ab.PNG"
				// ends in "png" and is saved as PNG. Cache names ending .jpg, and caller-supplied
				// names without that ending, are saved as JPEG.
				if(filePath.lastIndexOf("png") == filePath.length() - 3) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}
				out.close();
			}
		} catch (IOException e) {
			Log.e(CommonTool.class.getName(), e.getMessage(), e.fillInStackTrace());
		}
	}
	
	/**
	 * 读取图片文件
	 * @param file
	 * @return
	 */
	public static Bitmap readImageFile2Bitmap(File file) {
		Bitmap bitmap = null;
		// BitmapFactory.decodeFile returns null for data it cannot decode, so null covers corrupt
		// files as well as missing ones.
		if(file != null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return bitmap;
	}
	
	/**
	 * Drawable转换成Bitmap
	 * @param drawable
	 * @return
	 */
	public static Bitmap DrawableToBitmap(Drawable drawable) {
       // A drawable without an intrinsic size reports -1, and createBitmap rejects non-positive
       // sizes with IllegalArgumentException.
       int width = drawable.getIntrinsicWidth();
       int height = drawable.getIntrinsicHeight();
       // Opaque drawables use RGB_565, at two bytes per pixel with no alpha. Anything else keeps
       // transparency with ARGB_8888, at four bytes per pixel.
       Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
       Canvas canvas = new Canvas(bitmap);
       // Setting bounds to the full intrinsic size makes the drawing fill the new bitmap, whatever
       // bounds the drawable had before.
       drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
       drawable.draw(canvas);

       return bitmap;
	}
	
	/**
	 * 检查是否为允许写入缓存的Json数据
	 * @param cacheFileContent
	 * @param fileType
	 * @return
	 */
	public static boolean isWriteCacheForJsonData(Object cacheFileContent, int fileType) {
		// Starts as accepted, so only null content, unparsable text or a status other than 1
		// rejects.
		boolean result = true;
		if(cacheFileContent == null) {
			return false;
		}
		JSONObject jsonObj = null;
		// Images pass whenever they are non-null. Text must parse as a JSON object. For example,
		// {"status":1} and {"data":[]} pass, while {"status":0} fails. A JSON array, an HTML page
		// or a non-numeric status throws JSONException and fails.
		if(fileType == 0) {
			String dataJson = (String)cacheFileContent;
			try {
				jsonObj = new JSONObject(dataJson);
				if(jsonObj.has("status")) {
					int pageStatus = jsonObj.getInt("status");
					//只有状态为1（成功执行）时才写入缓存
					if(pageStatus != 1) {
						result = false;
					}
				}
			} catch (JSONException e) {
				result = false;
			}
		}
		return result;
	}
}
