/*
 * Wraps a KSupportClient so that reports can be queued and delivered later by an
 * AsyncConsumerTask. init must succeed before any asynchronous call takes effect. It creates the
 * client, builds the queue, and enqueues one activity report with value 2. Each async method tags
 * a KSupportItem with one of three type codes and adds it to the queue, and the queue's callback
 * passes every item to reportData, which dispatches on the code. The sync methods call the client
 * directly on the caller's thread.
 */
package com.cmcm.support;

import com.cmcm.support.base.AsyncConsumerTask;

public class KSupportClientWrap {
	private static final int REPORT_DATA = 0;
	private static final int REPORT_EVENT_ACTIVE = 1;
	private static final int REPORT_SERVICE_ACTIVE = 2;
	
	/**
	 * The two string fields change meaning by type. For data items they hold the payload and table
	 * name. For events, mTableName holds the event id as decimal text and mData holds the extras
	 * JSON. Activity items carry empty strings and use only mValue.
	 */
	private static class KSupportItem {
		public KSupportItem(String data, String tableName) {
			mData = data;
			mTableName = tableName;
		}
		
		String mData = null;
		String mTableName = null;
		int mValue = 0;
		int mItemType = 0;
		boolean mForceReport = false;
		IReportResultCallback mReportResultCallback;
	};
	
	public interface IReportResultCallback {
		public abstract void onResult(boolean succ);
	};

	private AsyncConsumerTask<KSupportItem> mAsyncTask = null;
	private KSupportClient mClient = null;

	public boolean init(ISupportContext context) {
		return init(context, null);
	}
	
	/**
	 * 初始化
	 */
	public boolean init(ISupportContext context, ISupportCallback globalCallback) {
		// mClient is assigned before its own init runs, so it stays set even when init fails and
		// this method returns false.
		mClient = new KSupportClient();
		if (null != mClient && mClient.init(context, globalCallback)) {
			mAsyncTask = new AsyncConsumerTask.Builder<KSupportItem>()
					.mWaitTime(10 * 1000)
					.mCallback(new AsyncConsumerTask.ConsumerCallback<KSupportClientWrap.KSupportItem> () {

						@Override
						public void consumeProduct(KSupportItem product) {
							reportData(product);
						}
					}).build();
			
			// 注册成功，异步上报活跃度
			reportActive(2);
			return true;
		}
		return false;
	}

	/**
	 * mAsyncTask and mClient are not cleared here, so later async calls still enqueue items.
	 */
	public void uninit() {
		if (null != mClient) {
			mClient.uninit();
		}
	}
	
	public void updatePublicData() {
		if (null != mClient) {
			mClient.updatePublicData();
		}
	}
	
	/**
	 * 获取产品id，未初始化将返回-1
	 */
	public int getProductId() {
		if (null != mClient) {
			return mClient.getProductId();
		}
		
		return -1;
	}

	// 数据上报
	/**
	 * 数据上报，此方法将不会立马上报，而是加入异步队列
	 * @param data
	 * @param tableName
	 */
	public void report(String data, String tableName) {
		report(data, tableName, false);
	}

	/**
	 * 数据上报，此方法将不会立马上报，而是加入异步队列
	 * @param data
	 * @param tableName
	 * @param forceReport 是否强制上报服务器 
	 */
	public void report(String data, String tableName, boolean forceReport) {
        // Before a successful init the queue is null, so the item is dropped silently and no
        // callback fires.
        if (null == mAsyncTask) {
            return;
        }
        
        KSupportItem item = new KSupportItem(data, tableName);
        item.mItemType = REPORT_DATA;
        item.mForceReport = forceReport;
        mAsyncTask.addProduct(item);
	}

	/**
	 * 数据上报，此方法将不会立马上报，而是加入异步队列
	 * @param data
	 * @param tableName
	 * @param forceReport 是否强制上报服务器 
	 * @param callback 上报结果回调
	 */
	public void report(String data, String tableName, boolean forceReport, IReportResultCallback callback) {
        if (null != mAsyncTask) {
			KSupportItem item = new KSupportItem(data, tableName);
			item.mItemType = REPORT_DATA;
			item.mForceReport = forceReport;
			item.mReportResultCallback = callback;
			mAsyncTask.addProduct(item);
		}
	}
	/**
	 * Bypasses the queue and reports on the calling thread. It needs only mClient, not a
	 * successful init.
	 */
	public void reportSync(String data, String tableName) {
		if (null != mClient) {
			mClient.report(data, tableName);
		}
	}
	
	public void reportSync(String data, String tableName, boolean forceReport) {
		if (null != mClient) {
			mClient.report(data, tableName, forceReport);
		}
	}

	/**
	 * 事件上报
	 * @param eventId
	 * @param value 事件出发参数
	 * @param extrasJson 事件的自定义参数
	 */
	public void reportEvent(int eventId, int value, String extrasJson) {
		if (null == mAsyncTask) {
			return;
		}
		
		// The event id travels as text and is parsed back in reportData; for example, 42 becomes
		// "42" and then 42 again.
		KSupportItem item = new KSupportItem(extrasJson, String.valueOf(eventId));
		item.mValue = value;
		item.mItemType = REPORT_EVENT_ACTIVE;
		mAsyncTask.addProduct(item);
	}

	// 活跃度上报
	public void reportActive(int value) {
		if (null == mAsyncTask) {
			return;
		}
		
		KSupportItem item = new KSupportItem("", "");
		item.mValue = value;
		item.mItemType = REPORT_SERVICE_ACTIVE;
		mAsyncTask.addProduct(item);
	}

	/**
	 * Called from consumeProduct, which ignores the returned value. Only the four-argument report
	 * sets a callback, so event and activity items never have one. An unknown type code leaves the
	 * result false.
	 */
	private boolean reportData(KSupportItem item) {
		boolean result = false;
		switch (item.mItemType) {
		case REPORT_DATA:
			result = mClient.report(item.mData, item.mTableName, item.mForceReport);
			if(item.mReportResultCallback != null) {
				item.mReportResultCallback.onResult(result);
			}
			break;
		case REPORT_EVENT_ACTIVE:
			result = mClient.reportEvent(Integer.parseInt(item.mTableName), item.mValue, item.mData);
			if(item.mReportResultCallback != null) {
				item.mReportResultCallback.onResult(result);
			}
			break;
		case REPORT_SERVICE_ACTIVE:
			result = mClient.reportActive(item.mValue);
			if(item.mReportResultCallback != null) {
				item.mReportResultCallback.onResult(result);
			}
			break;
		}
	
		return result;
	};
	
	/**
	 * 数据同步写入缓存
	 */
	public boolean saveToCacheSync(String data, String tableName, boolean forceReport) {
		// Returns false when there is no client.
		boolean result = false;
		if (null != mClient) {
			result = mClient.saveToCacheSync(data, tableName, forceReport);
		}

		return result;
	}
};
