/*
 * Schedules a recurring check that restarts LiveService when it is not running. Before Android N
 * the persisted job is periodic, while from N on it runs once after a minimum delay, so each
 * onStartJob schedules the next run before checking. The check starts LiveService as a foreground
 * service from Android O on and as a plain service before that.
 */
package com.ak99.help.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.ak99.help.common.ServiceUtils;

public class KeepAliveJobService extends JobService {

    /**
     * 用来定时检查服务
     */
    public static void scheduleJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 10 is fixed, so scheduling again replaces the pending job rather than adding a
        // second one.
        JobInfo.Builder builder = new JobInfo.Builder(10,new ComponentName(context.getPackageName(),
                KeepAliveJobService.class.getName())).setPersisted(true);//设置设备重启时，执行该任务

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // 每隔60s执行一次jobService
            builder.setPeriodic(60 * 1000);
        } else {

            //设置任务执行的最小延时时间
            builder.setMinimumLatency(60 * 1000);
        }

        jobScheduler.schedule(builder.build());
    }


    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(KeepAliveJobService.class.getSimpleName(), "JobService onStartJob " + "开启");

        // A job built with setMinimumLatency runs only once, so this re-arms the chain; without it
        // the checks would stop after the first run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            scheduleJob(this);
        }

        if(!ServiceUtils.isServiceRunning(this,LiveService.class.getName())){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                //8.0以上 需要启动前台服务
                Intent intent = new Intent(this, LiveService.class);
                startForegroundService(intent);
            }else {
                startService(new Intent(this, LiveService.class));
            }
        }

        // Returning false tells the scheduler the work finished synchronously, so jobFinished
        // never has to be called.
        return false;
    }



    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(KeepAliveJobService.class.getSimpleName(), "JobService onStopJob " + "关闭");
        return false;
    }

}
