/*
 * Shares one MediaPlayer, created on first use, through static methods. getMediaInstaner() must be
 * called first, because the playback methods and setDataSource do nothing while the player is
 * null. stopMedia() and init() release the player and set it to null, so the next
 * getMediaInstaner() returns a new player. Errors in start, seek and setDataSource are swallowed.
 */
package com.dorledor.glitchmagicvideomaker;

import android.media.MediaPlayer;

public class PQ_ManagerMediaMusic {
    public static int duration_music;
    public static String sourceData = null;
    private static MediaPlayer mediaPlayer = null;
    public static void init(){
    	
        // The player is released here without being stopped first. sourceData is cleared, but
        // duration_music is left as it was.
        if(mediaPlayer !=null){
        	mediaPlayer.release();
        }
        mediaPlayer =null;
        sourceData =null;
    }
    public static MediaPlayer getMediaInstaner(){
    	if(mediaPlayer ==null){
    		mediaPlayer = new MediaPlayer();
    	}
    	return mediaPlayer;
    }
    public static String getSourceData(){
  
    	return sourceData;
    }
   
    public static void setLinkMusic(String s){
    	sourceData=s;
    }
    /**
     * If no player exists, the call is ignored and sourceData stays as it was. setLinkMusic
     * records a path without touching the player.
     */
    public static void setDataSource(String sDS){
    	if(mediaPlayer !=null){
    		try{
        		mediaPlayer.setDataSource(sDS);
        		sourceData =sDS;
        	}catch(Exception e){
        		
        	}
    	}
    	
    }
    /**
     * Starts playback if it is paused, then seeks only when time is within the duration in
     * milliseconds. For example, with a duration of 30000 and a time of 45000, playback is paused
     * instead.
     */
    public static void seekTo(long time){
    	if(mediaPlayer !=null){
    		try{
    			if(!mediaPlayer.isPlaying()){
            		mediaPlayer.start();
            	}
    			if(time<=mediaPlayer.getDuration()){
    				mediaPlayer.seekTo((int)time);
    			}else{
    				mediaPlayer.pause();
    			}
        		
        	}catch(Exception e){
        		
        	}
    	}
    	
    }
    public static void start(){
    	if(mediaPlayer !=null){
    		try{
            	if(!mediaPlayer.isPlaying()){
            		mediaPlayer.start();
            	}
        		
        	}catch(Exception e){
        		
        	}
    	}
    }
    /**
     * After this call, getMediaInstaner() returns a fresh player that needs a new data source.
     */
    public static void stopMedia(){
    	if(mediaPlayer !=null){
    		mediaPlayer.stop();
    		mediaPlayer.release();
    		mediaPlayer =null;
    	}
    }
    public static void pauseMedia(){
    	if(mediaPlayer !=null){
    		mediaPlayer.pause();
    	}
    	
    }
}
