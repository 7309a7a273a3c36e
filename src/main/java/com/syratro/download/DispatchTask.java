/*
 * Runnable that replays one recorded download event onto its listener when posted; the status code
 * set by a DownloadResult mark method picks which listener method runs.
 */
package com.syratro.download;

class DispatchTask implements Runnable {

    final DownloadResult event;

    DispatchTask(DownloadResult event) {
        this.event = event;
    }

    @Override
    public void run() {
        // Status values mirror DownloadResult: -1 start, -2 progress, -3 error, -4 cancel, -5
        // finish; any other value, such as the 0 of an unmarked result, calls nothing.
        switch (event.status) {
            case -1:
                event.callback.onStart(event.id,
                    event.resumed,
                    event.offset,
                    event.headers,
                    event.length);
                break;
            case -2:
                event.callback.onProgress(event.id,
                    event.progress,
                    event.downloaded,
                    event.total);
                break;
            case -3:
                event.callback.onDownloadError(event.id, event.error);
                break;
            case -4:
                event.callback.onCancel(event.id);
                break;
            case -5:
                event.callback.onFinish(event.id, event.message);
                break;
            default:
                break;
        }

    }
}
