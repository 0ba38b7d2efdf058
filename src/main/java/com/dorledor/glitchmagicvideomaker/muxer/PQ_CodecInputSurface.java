/*
 * Renders video frames through EGL onto the Surface given to the constructor. The EGL config asks
 * for the Android recordable flag, so that Surface can feed a video encoder. Decoded frames enter
 * through getSurface(), are copied into an external texture by a SurfaceTexture, and are drawn by
 * the texture renderer. For each frame the caller runs awaitNewImage, then drawImage, which draws
 * the frame and lays on top one magic frame and one finger frame chosen from the frame counter,
 * then setPresentationTime and swapBuffers. GL objects need a current context, so makeCurrent must
 * come before createRender.
 */
package com.dorledor.glitchmagicvideomaker.muxer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.glitchmagicvideomaker.PQ_ClassStatic;
import com.dorledor.glitchmagicvideomaker.PQ_DataColorFinger;
import com.dorledor.glitchmagicvideomaker.PQ_DataColorMagic;
import com.dorledor.glitchmagicvideomaker.PQ_MANAGER_DATA;
import com.dorledor.glitchmagicvideomaker.PQ_ManagerFinger;
import com.dorledor.glitchmagicvideomaker.muxer.render.PQ_Drawable3d;
import com.dorledor.glitchmagicvideomaker.muxer.render.PQ_GlUtil;
import com.dorledor.glitchmagicvideomaker.muxer.render.PQ_Sprite3d;
import com.dorledor.glitchmagicvideomaker.muxer.render.PQ_Texture2dProgram;
import com.dorledor.glitchmagicvideomaker.muxer.render.PQ_TextureRenderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PQ_CodecInputSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Attribute key from the EGL_ANDROID_recordable extension, which EGL14 does not expose;
     * eglSetup requests it with value 1 so the window surface can be used as encoder input.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    /**
     * GL texture created in setLogoSprite; drawMagic and updateBitmapEffect upload each new
     * overlay bitmap into this same texture, so each upload replaces the last.
     */
    int logoTextureId;
     int logoTextureFingerID;
    /**
     * mLogoRect draws full-frame overlays; drawFinger replaces mFingerSprite on every call.
     */
    PQ_Sprite3d mLogoRect,mLogoRectItem,mFingerSprite;

    public Surface mSurface;
     private Surface mDrawSurface;
    private PQ_TextureRenderer mTextureRender;
    private SurfaceTexture mSurfaceTexture;

    /**
     * Guarded by mFrameSyncObject: onFrameAvailable sets it, and awaitNewImage clears it before
     * latching.
     */
    private boolean mFrameAvailable;
    PQ_Texture2dProgram mLogoProgram,mLogoProgrammFinger;

    private ByteBuffer mPixelBuf;
    ArrayList<PQ_FaceData> data;
    int blur=0;
    int currentIndexMagic=0;
    int dis=1;
    String  flag_name_magic="";
    /**
     * Frame counter starting at 1 and raised once per drawImage; overlays turn it into
     * milliseconds as 1000*index/KEY_RATE_FRAME_VIDEO1, e.g. index 45 at rate 30 gives 1500 ms.
     */
    int index=1;
    int size_image_x;
    int size_image_y;
   Bitmap  bitmap;
    Bitmap  fingerBitmap;
    /**
     * Fully rewritten by orthoM in drawMagic and updateBitmapEffect before each use.
     */
    private float[] mDisplayProjectionMatrix = new float[16];
    private float[] mDisplayProjectionMatrix1 = new float[16];
    private float[] mDisplayProjectionMatrixmFinger = new float[16];
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private final Object mFrameSyncObject = new Object();

    /**
     * Blocks the calling thread while Glide loads the asset bitmap; if the load fails,
     * bitmapLisence stays null and construction goes on. The EGL context is created here but not
     * made current.
     */
    public PQ_CodecInputSurface(Activity activity, Surface surface) {
        if (surface == null) throw new NullPointerException();
        try {
            bitmapLisence= Glide.with(activity).
                    asBitmap()
                    .load(Uri.parse("file:///android_asset/image_ex/icon_lisence.png"))
                    .submit().get();
        }
        catch (Exception e){

        }
        this.activity=activity;
        mSurface = surface;
        eglSetup();
    }
    /**
     * Must run on the thread where makeCurrent was called, because it creates GL objects.
     * PQ_MANAGER_DATA video sizes must already be set, since setLogoSprite reads them.
     */
    public   void createRender(){
        mTextureRender = new PQ_TextureRenderer();
        mTextureRender.surfaceCreated();
        // The renderer's texture becomes the SurfaceTexture target; images written to mDrawSurface
        // arrive there and trigger onFrameAvailable.
        mSurfaceTexture = new SurfaceTexture(mTextureRender.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mDrawSurface = new Surface(mSurfaceTexture);
        setLogoSprite();
    }
    private void eglSetup() {
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL14.EGL_NO_DISPLAY) throw new RuntimeException("unable to get EGL14 display");

        // eglInitialize writes the major version to slot 0 and the minor version to slot 1.
        int[] version = new int[2];
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1))
            throw new RuntimeException("unable to initialize EGL14");

        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 0x1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only configs[0] is kept, and both the context and the window surface are built from it.
        EGL14.eglChooseConfig(mEGLDisplay, attribList, 0, configs, 0, configs.length, numConfigs, 0);
        checkEglError("eglCreateContext RGB888+recordable ES2");

        int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // Requests an OpenGL ES 2 context that shares no objects with any other context.
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, configs[0], EGL14.EGL_NO_CONTEXT, attrib_list, 0);
        checkEglError("eglCreateContext");

        // Create a window surface, and attach it to the Surface we received
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, configs[0], mSurface, surfaceAttribs, 0);
        checkEglError("eglCreateWindowSurface");
    }
    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public void changeFragmentShader(String fragmentShader) {
        mTextureRender.changeFragmentShader(fragmentShader);
    }
    /**
     * The while loop absorbs spurious wakeups. A wait that returns with no frame after 5000 ms
     * throws instead of retrying.
     */
    public void awaitNewImage() {
        final int TIMEOUT_MS = 5000;
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(TIMEOUT_MS);
                    if (!mFrameAvailable) throw new RuntimeException("Surface frame wait timed out");
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            // Cleared while the lock is held, so the next onFrameAvailable does not find the flag
            // still set and throw.
            mFrameAvailable = false;
        }
        // Latch the data.
        mTextureRender.checkGlError("before updateTexImage");
        // Copies the newest queued image into the external texture; this needs the EGL context to
        // be current on this thread.
        mSurfaceTexture.updateTexImage();
    }
    Activity activity;
    public void drawImage() {
        // The base frame is drawn first, then the magic overlay, then the finger overlay, so the
        // finger appears on top.
        mTextureRender.drawFrame(mSurfaceTexture);
        // Overlay failures are logged and skipped. The frame counter still advances for that
        // frame.
        try
        {
            drawMagicFull();
            updateBitmapFinger();
        }
        catch (Exception e){
            Log.e("PQ_CodecInputSurface", "overlay draw failed", e);
        }
        index++;

    }
    int current_magic_show,current_finger_show;

    /**
     * Walks the list from last to first and keeps only the first entry whose window holds the
     * current time. Later entries therefore win over earlier ones. A match with a null name_link
     * still ends the search and draws nothing. When PRESS_APPY_MAGIC is true, the loop stops
     * before drawing anything.
     */
    public void drawMagicFull()
    {

            for (int la = PQ_ClassStatic.getListDataFilterMagic(false).size()-1; la >=0; la--) {
                if (!PQ_ClassStatic.PRESS_APPY_MAGIC) {
                    final PQ_DataColorMagic dataColorMagic = PQ_ClassStatic.getListDataFilterMagic(false).get(la);
                    // Both ends of the window are inclusive: with time_start 1000 and time_end
                    // 2000, frames at 1000 ms and at 2000 ms both match.
                    if (dataColorMagic.time_start <= (long) ((1000 * index) / PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1) && (long) ((1000 * index) / PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1) <= dataColorMagic.time_end) {

                        if (dataColorMagic.name_link != null) {
                            // The animation restarts when the counter passes size or when another
                            // entry or link takes over. With size 3, frames 0, 1, 2 and 3 are
                            // drawn, the counter reaches 4, and the next frame starts again at 0.
                            if (currentIndexMagic > dataColorMagic.size
                                    || flag_name_magic == null
                                    || !dataColorMagic.name_link.equals(flag_name_magic)
                                    || current_magic_show != la) {
                                currentIndexMagic = 0;
                                flag_name_magic = dataColorMagic.name_link;
                                current_magic_show=la;
                            }
                            drawMagic(currentIndexMagic++,dataColorMagic.name_link);
                        }
                        break;
                    }
                } else {
                    break;
                }
            }

    }
    int current_index_finger;
    /**
     * Chooses the entry the same way drawMagicFull does, keeps its own frame counter that loops
     * past numberSizePhoto, and picks a position from listPos for the current time.
     */
    public void updateBitmapFinger()
    {

        for (int la = PQ_ClassStatic.getListDataFinger(false).size()-1; la >=0; la--) {
            if (!PQ_ClassStatic.PRESS_APPY_MAGIC) {
                final PQ_DataColorFinger dataColorFinger = PQ_ClassStatic.getListDataFinger(false).get(la);
                if (dataColorFinger.time_start <= (long) ((1000 * index) / PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1) && (long) ((1000 * index) / PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1) <= dataColorFinger.time_end) {

                    if (dataColorFinger.name_link != null) {
                        if (current_index_finger > dataColorFinger.numberSizePhoto
                                ||flag_name_finger == null
                                || !dataColorFinger.name_link.equals(flag_name_finger)
                                || current_finger_show != la){
                            current_index_finger = 0;
                            flag_name_finger = dataColorFinger.name_link;
                            current_finger_show=la;
                        }
                            int x=0,y=0;boolean flafFist=false;
                            // ends on the earliest position whose time is not before the current frame
                            for(int i=dataColorFinger.listPos.size()-1;i>=0;i--)
                            {
                                // Example: with listPos times 0, 100, 200 and now 150, index 2
                                // sets the position, and indexes 1 and 0 fail the test, so the
                                // point at 200 is used.
                                if(dataColorFinger.listPos.get(i).time>=(long) ((1000 * index) / PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1))
                                {
                                    x=dataColorFinger.listPos.get(i).point.x;
                                    y=dataColorFinger.listPos.get(i).point.y;
                                    flafFist=true;

                                }
                            }
                            // When no position is at or after the current time, the first point is
                            // used. An empty listPos throws here, and drawImage catches it.
                            if(!flafFist) {
                                x = dataColorFinger.listPos.get(0).point.x;
                                y = dataColorFinger.listPos.get(0).point.y;
                            }
                            int size_x_show=PQ_ManagerFinger.X_size_contain_fingerLayer*dataColorFinger.size_finger/100;
                            int size_y_show=PQ_ManagerFinger.Y_size_contain_fingerLayer*dataColorFinger.size_finger/100;
                        Log.d("pos",""+x+":"+y);
                        drawFinger(current_index_finger++,dataColorFinger.name_link,x,y,dataColorFinger.size_finger);
                    }
                    break;
                }
            } else {
                break;
            }
        }
    }
    RequestOptions requestOptions ;
    String flag_name_finger;
    /**
     * Loads frame d<index>.png from the link's effect folder, or the .jpg with the same number
     * when the png is missing. A failed load leaves fingerBitmap unchanged, so the previous finger
     * image is drawn again. The index parameter hides the frame counter field.
     */
    public void drawFinger(int index, String mLink,int x,int y,int size){
        try {
            if(PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect(mLink)+"/d"+index+".png")){
                fingerBitmap = Glide.with(activity)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(PQ_AppUtil.getPath_source_effect(mLink)+"/d"+index+".png")
                        .submit(PQ_MANAGER_DATA.video_size_X,PQ_MANAGER_DATA.video_size_Y)
                        .get();
            }
            else {
                fingerBitmap = Glide.with(activity)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(PQ_AppUtil.getPath_source_effect(mLink)+"/d"+index+".jpg")
                        .submit(PQ_MANAGER_DATA.video_size_X,PQ_MANAGER_DATA.video_size_Y)
                        .get();
            }

        }
        catch (Exception e){

        }

        int viewWidth = PQ_MANAGER_DATA.video_size_Y;
        int viewHeight = PQ_MANAGER_DATA.video_size_X;
        // A new 640x640 sprite is built on every call and replaces the one made in setLogoSprite.
        mFingerSprite=new PQ_Sprite3d(new PQ_Drawable3d(640, 640));
        mLogoProgrammFinger.setBitmap(fingerBitmap, logoTextureFingerID);
        mFingerSprite.setTextureId(logoTextureFingerID);
        // Top-left origin with y growing downward: x spans 0 to video_size_X and y spans 0 to
        // video_size_Y, so x and y are pixel coordinates.
        Matrix.orthoM(mDisplayProjectionMatrixmFinger, 0, 0, viewHeight, viewWidth, 0, -1.0f, 1.0f);

        mFingerSprite.transform(new PQ_Sprite3d.Transformer()
                .translate(x,y,0)
                .scale(size*1.0f/(100), size*1.0f/(100),1)
                        .build());

        mFingerSprite.draw(mLogoProgrammFinger, mDisplayProjectionMatrixmFinger,
                PQ_GlUtil.IDENTITY_MATRIX);

    }

    /**
     * Draws frame index_out of the magic animation as a full-frame overlay through mLogoRect. A
     * failed load reuses the last bitmap.
     */
    public void drawMagic(int index_out, String mLink) {
        int viewWidth = PQ_MANAGER_DATA.video_size_Y;
        int viewHeight = PQ_MANAGER_DATA.video_size_X;
        float aspect = (float) viewHeight / viewWidth;

        // Projection centred on the origin, video_size_X wide and video_size_Y tall. Example:
        // 720x1280 gives aspect 0.5625, x from -360 to 360 and y from -640 to 640. The halves use
        // integer division before the float divide.
        Matrix.orthoM(mDisplayProjectionMatrix, 0, -viewHeight / 2, viewHeight / 2, -viewHeight / 2 / aspect, viewHeight / 2 / aspect, -1.0f, 1.0f);
        // Applied after the ortho setup: a 180-degree turn about z, then a shift of -1 in x.
        Matrix.rotateM(mDisplayProjectionMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(mDisplayProjectionMatrix, 0, -1.0f, 0.0f, 0.0f);
        try {
            if(PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect(mLink)+"/d"+index_out+".png")){
                bitmap = Glide.with(activity)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(PQ_AppUtil.getPath_source_effect(mLink)+"/d"+index_out+".png")
                        .submit(PQ_MANAGER_DATA.video_size_X,PQ_MANAGER_DATA.video_size_Y)
                        .get();
            }
            else {
                bitmap = Glide.with(activity)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(PQ_AppUtil.getPath_source_effect(mLink)+"/d"+index_out+".jpg")
                        .submit(PQ_MANAGER_DATA.video_size_X,PQ_MANAGER_DATA.video_size_Y)
                        .get();
            }

        }
        catch (Exception e){

        }
        // Uploads into the shared logoTextureId, so whatever was drawn into that texture before is
        // replaced.
        mLogoProgram.setBitmap(bitmap, logoTextureId);
        mLogoRect.draw(mLogoProgram, mDisplayProjectionMatrix, PQ_GlUtil.IDENTITY_MATRIX);

    }
    // the frame file is chosen by the current frame counter, not by the argument
    public void updateBitmapEffect(int index_effect) {
        int viewWidth = PQ_MANAGER_DATA.video_size_Y;
         int viewHeight = PQ_MANAGER_DATA.video_size_X;
        float aspect = (float) viewHeight / viewWidth;

        Matrix.orthoM(mDisplayProjectionMatrix, 0, -viewHeight / 2, viewHeight / 2, -viewHeight / 2 / aspect, viewHeight / 2 / aspect, -1.0f, 1.0f);
        Matrix.rotateM(mDisplayProjectionMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(mDisplayProjectionMatrix, 0, -1.0f, 0.0f, 0.0f);
        try {
            if(PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect(PQ_MANAGER_DATA.name_effect)+"/data/d"+index+".png")){
                bitmap = Glide.with(activity)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(PQ_AppUtil.getPath_source_effect(PQ_MANAGER_DATA.name_effect)+"/data/d"+index+".png")
                        .submit(PQ_MANAGER_DATA.video_size_X,PQ_MANAGER_DATA.video_size_Y)
                        .get();
            }
            else {
                bitmap = Glide.with(activity)
                        .asBitmap()
                        .apply(requestOptions)
                        .load(PQ_AppUtil.getPath_source_effect(PQ_MANAGER_DATA.name_effect)+"/data/d"+index+".jpg")
                        .submit(PQ_MANAGER_DATA.video_size_X,PQ_MANAGER_DATA.video_size_Y)
                        .get();
            }

        }
        catch (Exception e){

        }

        mLogoProgram.setBitmap(bitmap, logoTextureId);
        mLogoRect.draw(mLogoProgram, mDisplayProjectionMatrix, PQ_GlUtil.IDENTITY_MATRIX);
    }

    /**
     * Returns a new ARGB_8888 copy of src drawn at 0,0 with an alpha taken from a percentage; src
     * itself is not changed.
     */
    public Bitmap makeTransparent(Bitmap src, float value) {
        int width = src.getWidth(),
                height = src.getHeight();

        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(transBitmap);
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        // value is cut to an int before scaling, and the division is integer: 50 or 50.7 both give
        // 50*255/100 = 127.
        float valueFinal = (int) value * 255 / 100;

        Paint paint = new Paint();
        paint.setAlpha((int) (valueFinal));
        canvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }

    Bitmap bitmapLisence;


    /**
     * Builds the two overlay programs and textures, so it needs a current GL context. It also
     * creates the Glide requestOptions, so every draw method must run after createRender.
     */
    private   void setLogoSprite() {
        int viewWidth = PQ_MANAGER_DATA.video_size_Y;
        int viewHeight = PQ_MANAGER_DATA.video_size_X;

        // Both sides take the larger video dimension, giving a square that covers the frame in
        // either orientation; 720x1280 gives 1280x1280.
        int w_size=(PQ_MANAGER_DATA.video_size_X>PQ_MANAGER_DATA.video_size_Y)?PQ_MANAGER_DATA.video_size_X:PQ_MANAGER_DATA.video_size_Y;
        int h_size=(PQ_MANAGER_DATA.video_size_X>PQ_MANAGER_DATA.video_size_Y)?PQ_MANAGER_DATA.video_size_X:PQ_MANAGER_DATA.video_size_Y;
        requestOptions = new RequestOptions();
        mLogoRect=new PQ_Sprite3d(new PQ_Drawable3d(w_size, h_size));

        mLogoProgram = new PQ_Texture2dProgram(PQ_Texture2dProgram.ProgramType.TEXTURE_2D);
        logoTextureId = mLogoProgram.createTextureObject();

        mLogoRect.setTextureId(logoTextureId);
        mLogoRect.transform(new PQ_Sprite3d.Transformer()
                .translate(0,0,0)
                .scale(-1.005f, 1.005f,1)
                .build());

        Matrix.rotateM(mDisplayProjectionMatrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(mDisplayProjectionMatrix, 0, -1.0f, 0.0f, 0.0f);

        mFingerSprite=new PQ_Sprite3d(new PQ_Drawable3d(w_size, h_size));
        mLogoProgrammFinger = new PQ_Texture2dProgram(PQ_Texture2dProgram.ProgramType.TEXTURE_2D);
        logoTextureFingerID = mLogoProgrammFinger.createTextureObject();
        mFingerSprite.setTextureId(logoTextureFingerID);
        mFingerSprite.transform(new PQ_Sprite3d.Transformer()
                .translate(0,0,0)
                .scale(-1f, 1f,1)
                .build());

    }

    /**
     * SurfaceTexture calls this on another thread. It throws when the previous frame has not yet
     * been taken by awaitNewImage, because that frame would be overwritten.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }
    /**
     * Stays null until createRender runs, and returns to null after release.
     */
    public Surface getSurface() {
        return mDrawSurface;

    }

    /**
     * Unbinds the context before destroying the surface and context, then terminates the display.
     * The Surface passed to the constructor is released here too, so this object owns it.
     */
    public void release() {
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEGLDisplay);
        }
        mSurface.release();
        if (mDrawSurface != null) {
            mDrawSurface.release();
            mDrawSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        mEGLContext = EGL14.EGL_NO_CONTEXT;
        mEGLSurface = EGL14.EGL_NO_SURFACE;

        mSurface = null;
    }

    /**
     * Binds the context and window surface to the calling thread; every GL call in this object
     * needs that binding.
     */
    public void makeCurrent() {
        EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
        checkEglError("eglMakeCurrent");
    }
    /**
     * Sends the rendered frame to the Surface given to the constructor.
     */
    public boolean swapBuffers() {
        boolean result = EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
        checkEglError("eglSwapBuffers");
        return result;
    }

    /**
     * Stamps the next frame swapped to the output with a time in nanoseconds, so call it before
     * swapBuffers.
     */
    public void setPresentationTime(long nsecs) {
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, mEGLSurface, nsecs);
        checkEglError("eglPresentationTimeANDROID");
    }

    /**
     * eglGetError returns the last error and resets it; any value other than EGL_SUCCESS is thrown
     * with its hex code.
     */
    private void checkEglError(String msg) {
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    boolean tren=true;

}
