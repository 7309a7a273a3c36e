/*
 * Decides when queued report files in two cache tables should be uploaded, and sends them on a
 * background thread. requestReport is the entry point: it runs only once the client is
 * initialised, no upload is running and a network is active, and it checks both elapsed time and
 * file count through needBatchReport. After each check it schedules a one-shot Timer that calls
 * requestReport again. mSyncObj guards the mIsReporting flag, and mTimerSync guards the single
 * pending timer and its task.
 */
package com.cmcm.support;

import android.content.Context;

import java.io.File;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Timer;
import java.util.TimerTask;

public class KSupportBatchManager
{
	/**
	 * Extra milliseconds added to the computed delay in getInterval.
	 */
	public	static	int		ADD_INTERVAL					= 5 * 1000;
	public	static	int		MIN_BATCH_REPORT_FILE_COUNT	= 30;

	private KSupportClient	mClient			= null;
	private KSupportControl	mControl			= null;
	private KSupportBatchReporter mBatchRep		= new KSupportBatchReporter();
	private KSupportConfig mConfig				= null;
	private int				mProduceId			= -1;
	private int				mExpireDay			= 0;
	private String			mKfmtPath			= null;
	private String			mDataPublic			= null;
	/**
	 * Set to true under mSyncObj before the worker thread starts, and reset in its finally block;
	 * volatile so both threads see the change.
	 */
	private volatile boolean mIsReporting		= false;
	private final Object 	mSyncObj				= new Object();
	private Context 		mContext				= null;
	private Timer			mReportTimer			= null;
	private TimerTask		mReportTask			= null;
	/**
	 * Orders cache files oldest first by create time; Long.compare avoids the overflow that
	 * subtracting two longs could cause.
	 */
	public	static Comparator<CacheFile> CacheFileComparator = 
		new Comparator<CacheFile>() {
			@Override
			public int compare(CacheFile file1, CacheFile file2)
			{
				return Long.compare(file1.getCreateTime(), file2.getCreateTime());
			}
		};
	private final Object	mTimerSync		= new Object();

	public KSupportBatchManager()
	{
	}

	/**
	 * Stores its collaborators and always returns true; it must be called before requestReport or
	 * the timer can use these fields.
	 */
	public boolean init(KSupportClient client, Context context, KSupportControl control, String dataPublic, KSupportConfig config)
	{
		mContext	= context;
		mControl	= control;
		mClient		= client;
		mProduceId	= control.getProductID();
		mExpireDay	= control.getValidityDays();
		// The format path is the app files directory, a slash, and the environment's relative
		// format path.
		mKfmtPath	=  KSupportUtil.getFilesDir(mContext).getAbsolutePath() + "/";
		mKfmtPath	+= mClient.getEnv().getFmtDstFilePath();
		mDataPublic	= dataPublic;
		mConfig = config; 
		
		return true;
	}

	public void requestReport()
	{
		if (mClient == null || !mClient.isInited())
		{
			return ;
		}
		
		synchronized (mSyncObj) {				// 上报时互斥
			if (mIsReporting) {
				return ;
			}
		}
		
		if (!KSupportCommon.isNetworkActive(mContext)) {
			return ;
		}
		onStartReport();
	}

	protected void onStartReport()
	{
		if (needBatchReport())
		{
			// The flag is checked again under the lock, since another upload may have started
			// after requestReport's check.
			synchronized(mSyncObj) {
				if (!mIsReporting) {
					if (mConfig != null) {
						// The time is stamped before the upload starts, so the next interval
						// counts from the start of this batch.
						mConfig.setLastBatchReportTime(System.currentTimeMillis());
					}
					
					reportBatchData();			// 批上报
				}
			}
			
			// Cancelling the old timer leaves mReportTimer null, so setNextReportTimer below
			// schedules a new one.
			clearTimer();
		}
		
		setNextReportTimer();
	}

	private boolean needBatchReport()
	{
		// 距离上次上报的时间间隔已经超过指定时间，必须进行批上报
		// 文件数量超过指定个数，必须进行批上报
		long now = System.currentTimeMillis();
		// With no config the elapsed time is zero, so only the file-count rule can start a batch.
		long lastBatchReportTime = now;
		
		if (mConfig != null) {
			lastBatchReportTime = mConfig.getLastBatchReportTime();
		}
		
		// 距离上次上报的时间间隔已经超过指定时间，必须进行批上报
		long delta = now - lastBatchReportTime;
		if (delta >= mClient.getEnv().getIntervalWifiNet()) {
			return true;
		}
		
		// 任一表的ICH文件数目超过指定个数，必须上报
		for (int id = 0; id < 2; id++) {
			int count = KSupportUtil.getIchCount_CACHE_DIR(mContext, id, mClient.getEnv().getCacheDirectoryName());
			if (count >= MIN_BATCH_REPORT_FILE_COUNT) {
				return true;
			}
		}
		
		return false;
	}

	private void setNextReportTimer()
	{
		// At most one timer is pending; a call made while one exists leaves its schedule
		// unchanged.
		if (mReportTimer != null) {
			return ;
		}
		
		long delay = getInterval();
		if (delay < 0) {
			return ;
		}
		
		synchronized(mTimerSync) {
			mReportTimer = new Timer();
			mReportTask = new TimerTask() {
				public void run() {
					synchronized(mTimerSync) {
						// A task that clearTimer already replaced must not clear the newer timer,
						// so it only resets the fields it owns.
						if (mReportTask == this) {
							mReportTimer.cancel();
							mReportTimer = null;
							mReportTask = null;
						}
					}
					requestReport();
				}
			};
			mReportTimer.schedule(mReportTask, delay);
		}
	}

	private long getInterval()
	{
		int networkType = KSupportCommon.getNetworkType(mContext);
		long duration = -1;
		if (networkType == 2) {						// wifi
			duration = mClient.getEnv().getIntervalWifiNet();		// 配置的wifi中时间间隔
		} else if (networkType == 4
				|| networkType == 8
				|| networkType == 16
				) {	// 通用网络
			duration = mClient.getEnv().getIntervalMobileNet();		// 配置的通用网络中时间间隔
		} else {
			return -1;		// 未知网络
		}
		
		long now = System.currentTimeMillis();
		// Example: with a 60000 ms interval and the last batch 20000 ms ago, the delay is 60000 -
		// 20000 + 5000 = 45000. If the last batch was 70000 ms ago, the result is -5000, so the
		// full 60000 is used.
		long delay = duration - (now - mConfig.getLastBatchReportTime()) + ADD_INTERVAL;
		if (delay <= 0) {
			return duration;
		}
		
		return delay;
	}

	private void clearTimer()
	{
		if (mClient.getKLog() != null) {
			mClient.getKLog().D("KSupport", "clear batch timer");
		}
		
		synchronized(mTimerSync) {
			if (mReportTask != null) {
				mReportTask.cancel();
				mReportTask = null;
			}
			
			if (mReportTimer != null) {
				mReportTimer.purge();
				mReportTimer.cancel();
				mReportTimer = null;
			}
		}
	}

	private String getServerUrl(int tableID)
	{
		if (mControl == null) {
			return null;
		}
		
		return mControl.getServerUrl(tableID);
	}
	
	private void reportBatchData() {
		// Java locks are reentrant, so this works even though onStartReport already holds
		// mSyncObj.
		synchronized(mSyncObj) {
			mIsReporting = true;
		}
		
		// 在另外一个线程中进行上报
		Thread t = new Thread() {
			public void run() {
				int retry = -1;
				try {
					if (mClient.getKLog() != null) {
						mClient.getKLog().D("KSupport", " BATCH REPORTER STARTED ........");
					}

					for (int id = 0; id < 2; id++) {		// 2代表2张表
						// Old files are trimmed even for table 1 when it is skipped for lack of
						// Wi-Fi, which keeps the directory bounded.
						removeOvermuchCache(id);		// 先删除过多的Cache
						if ((id == 1) && !KSupportCommon.isWiFiActive(mContext)) {		// 表1在wifi启动后才发送
							continue;
						}

						File cacheDir = KSupportUtil.getExisted_CACHE_DIR(mContext, id, mClient.getEnv().getCacheDirectoryName());
						if (cacheDir == null) {
							continue;
						}

						File[] files = cacheDir.listFiles();
						if (files == null || files.length == 0) {
							continue;
						}
						
						if (mClient.getKLog() != null) {
							mClient.getKLog().D("KSupport",
									" -> ICH DIR : " + cacheDir.getAbsolutePath());
						}

						// retry stays -1 when the client is not initialised. A -1 result stops the
						// loop, so table 1 is not sent.
						retry = -1;
						if (mClient != null && mClient.isInited()) {
							// debug状态下强制使用公网服务器
							if (mClient.isDebugMode().booleanValue()) {
								retry = mBatchRep.startReport(	
										"http://recv.stats.example:8088/c/",
										files, mControl.getPublicTable(), mDataPublic,
										mProduceId, mKfmtPath, mExpireDay, mClient.getKLog(),
										mClient.getEncryptKey(),
										mClient.getAutoPublicData()
										);
							} else {
								retry = mBatchRep.startReport(	
										getServerUrl(id),
										files, mControl.getPublicTable(), mDataPublic,
										mProduceId, mKfmtPath, mExpireDay, mClient.getKLog(),
										mClient.getEncryptKey(),
										mClient.getAutoPublicData()
										);
							}
						}
						
						if (retry == -1) {
							break;
						}
					}
				} finally {
					synchronized(mSyncObj) {
						mIsReporting = false;
					}
				}
			}
		};
		t.start();
	}

	void removeOvermuchCache(int tableID)
	{
		File cacheDir = KSupportUtil.getExisted_CACHE_DIR(mContext, tableID, mClient.getEnv().getCacheDirectoryName());
		if (cacheDir == null) {
			return ;
		}
		
		File[] files = cacheDir.listFiles();
		// Trimming starts only when the file count reaches the configured maximum.
		if (files == null || files.length < mClient.getEnv().getMaxCacheCount()) {
			return ;
		}
		
		PriorityQueue<CacheFile> queue = new PriorityQueue<CacheFile>(
				mClient.getEnv().getMaxCacheCount(),		
				CacheFileComparator);
		for (File file : files) {
			if (file.isFile()) {
				// The create time is parsed from the file name; directories are not queued.
				queue.add(new CacheFile(KSupportBatchReporter.getCreateTime(file.getName()),file));
			}
		}
		
		int removeNum = mClient.getEnv().getDeleteCacheNum();
		// Deletes up to getDeleteCacheNum oldest files; poll returns null if fewer are queued.
		for (int i = removeNum; i > 0; i --) {
			CacheFile cf = queue.poll();
			if (cf == null) {
				break;				
			}
			
			File delFile = cf.getFile();
			delFile.delete();
		}
	}

	/**
	 * Pairs a file with its parsed create time, so each name is parsed only once while the queue
	 * sorts.
	 */
	public class CacheFile
	{
		private long createTime;
		private File file;
		
		public long getCreateTime()
		{
			return createTime;
		}
		
		public File getFile()
		{
			return file;
		}
		
		public CacheFile(long createTime, File file)
		{
			this.createTime = createTime;
			this.file	   	= file;
		}
	};

}
