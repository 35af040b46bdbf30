/*
 * Shows a PDF received through a VIEW intent with MuPDF and offers back, print and share buttons.
 * onCreate turns the intent URI into a MuPDFCore. A file URI is opened in place, and any other URI
 * is first copied to a file in the app's files directory. A password-protected document gets a
 * password dialog before the UI is built. A missing or zero-page document gets an error dialog
 * that finishes the activity. The path field is shared by share and print; print streams that file
 * through BrowsePdfAdapter to the system print service. A single tap toggles the bars, and
 * onDestroy releases the core.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.print.PrintHelper;

import com.artifex.mupdf.viewer.MuPDFCore;
import com.artifex.mupdf.viewer.PageAdapter;
import com.artifex.mupdf.viewer.ReaderView;
import com.artifex.mupdf.viewer.SearchTaskResult;
import com.valvatec.common.utils.Logger;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.base.BaseActivity;
import com.selvino.mobileir.mobileirparts.databinding.ActivityBrowsePdfBinding;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BrowsePdfActivity extends BaseActivity{
    
    /**
     * The open document. Null means nothing opened yet or opening failed, and every branch in
     * onCreate tests it.
     */
    private MuPDFCore pdfCore;
    private ReaderView mDocView;
    private ActivityBrowsePdfBinding mBinding;
    private AlertDialog.Builder mAlertBuilder;
    /**
     * Whether the top bar and the operator container are shown. Starts true and flips on each
     * single tap.
     */
    private boolean isVisble=true;
    /**
     * Filesystem path of the shown document, set by openFile or by the copy step. Share and print
     * both read this file.
     */
    private String path;
    private String mFileName;
    
    /**
     * Context received in attachBaseContext. printPdf asks it for the print service and falls back
     * to the activity when it is null.
     */
    private Context baseContext;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        mBinding=ActivityBrowsePdfBinding.inflate(LayoutInflater.from(this));
        setContentView(mBinding.getRoot());
        //状态栏和导航栏设为黑色
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
        
        mAlertBuilder=new AlertDialog.Builder(this);
        // Restores the shown file name from the saved state under the key "FileName".
        if(pdfCore==null&&savedInstanceState!=null&&savedInstanceState.containsKey("FileName")){
            updateFileName(savedInstanceState.getString("FileName"));
        }
        if(pdfCore==null){
            Intent intent=getIntent();
            // Only ACTION_VIEW intents open anything. Any other action leaves pdfCore null and
            // ends at the generic error dialog.
            if(Intent.ACTION_VIEW.equals(intent.getAction())){
                Uri uri=intent.getData();
                Logger.d(getClass().getSimpleName(),"URI to open is: "+uri);
                // Only file URIs go through openFile, which sets path. Other schemes read the
                // whole stream into memory and keep a copy under the app's files for print and
                // share.
                if(uri.getScheme().equals("file")){
                    pdfCore=openFile(uri.getPath());
                }else{
                    byte buffer[]=null;
                    try{
                        InputStream is=getContentResolver().openInputStream(uri);
                        int len;
                        // Reads in chunks of 16 * 1024 = 16384 bytes, which matches the length of
                        // data.
                        int size=16*1024;
                        ByteArrayOutputStream bos=new ByteArrayOutputStream();
                        byte[] data=new byte[16384];
                        while((len=is.read(data,0,size))!=-1){
                            bos.write(data,0,len);
                        }
                        bos.flush();
                        buffer=bos.toByteArray();
                        is.close();
                        // The copy is always named "document", so each non-file open overwrites
                        // the previous copy. The bar then shows "document.pdf".
                        File copy=new File(getFilesDir(),"document");
                        FileOutputStream os=new FileOutputStream(copy);
                        os.write(buffer);
                        os.close();
                        path=copy.getPath();
                        updateFileName(copy.getName());
                    }catch(IOException e){
                        String reason=e.toString();
                        Resources res=getResources();
                        AlertDialog alert=mAlertBuilder.create();
                        alert.setTitle(String.format(Locale.ROOT,
                            res.getString(R.string.cannot_open_document_Reason),
                            reason));
                        alert.setButton(AlertDialog.BUTTON_POSITIVE,getString(
                            R.string.dismiss),(dialog,which)->{
                            finish();
                        });
                        super.onCreate(savedInstanceState);
                        alert.show();
                        return;
                    }
                    // The intent's MIME type is passed as the magic string so MuPDF can choose how
                    // to read the bytes.
                    pdfCore=openBuffer(buffer,intent.getType());
                }
                // Clears any search result left over from a previously viewed document.
                SearchTaskResult.set(null);
            }
            // For a locked document the UI is not built here; requestPassword builds it once
            // authentication succeeds.
            if(pdfCore!=null&&pdfCore.needsPassword()){
                super.onCreate(savedInstanceState);
                requestPassword(savedInstanceState);
                return;
            }
            // A document with zero pages is treated as a failure, so it falls through to the error
            // dialog below.
            if(pdfCore!=null&&pdfCore.countPages()==0){
                pdfCore=null;
            }
        }
        if(pdfCore==null){
            AlertDialog alert=mAlertBuilder.create();
            alert.setTitle(R.string.cannot_open_document);
            alert.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.dismiss),(dialog,which)->finish());
            alert.setOnCancelListener(dialog->finish());
            super.onCreate(savedInstanceState);
            alert.show();
            return;
        }
        // The page view and the button listeners exist only on this success path; super.onCreate
        // runs last.
        createUI(savedInstanceState);
        setListener();
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Stores the raw name for the print job, and the label always adds ".pdf": for example
     * "document" shows as "document.pdf".
     */
    private void updateFileName(String fileName){
        mFileName=fileName;
        mBinding.fileName.setText(fileName+".pdf");
    }

    public void createUI(Bundle savedInstanceState){
        if(pdfCore==null){
            return;
        }
        // Only onSingleTapUp adds behaviour; the other overrides just delegate to ReaderView.
        mDocView=new ReaderView(this){
            @Override
            protected void onMoveToChild(int i){
                super.onMoveToChild(i);
            }
            
            @Override
            protected void onTapMainDocArea(){
                super.onTapMainDocArea();
            }
            
            @Override
            protected void onDocMotion(){
                super.onDocMotion();
            }
            
            @Override
            protected void onSizeChanged(int w,int h,int oldw,int oldh){
                super.onSizeChanged(w,h,oldw,oldh);
            }
            
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                // Because isVisble starts true, the first tap hides both bars and the second shows
                // them again.
                isVisble=!isVisble;
                int visible=isVisble?View.VISIBLE:View.INVISIBLE;
                mBinding.topbar.setVisibility(visible);
                mBinding.operatorContainer.setVisibility(visible);
                return super.onSingleTapUp(e);
            }
        };
        // PageAdapter renders each page from pdfCore into the reader.
        mDocView.setAdapter(new PageAdapter(this,pdfCore));
        mBinding.pdfContainer.addView(mDocView);
    }

    private MuPDFCore openFile(String path){
        this.path=path;
        // Takes the last path segment. For example "/sdcard/a/b.pdf" has its last slash at index
        // 9, giving "b.pdf"; a path with no slash is used whole.
        int lastSlashPos=path.lastIndexOf('/');
        String mFileName=
            lastSlashPos==-1?path:path.substring(lastSlashPos+1);
        updateFileName(new String(mFileName));
        
        Logger.d(getClass().getSimpleName(),"Trying to open "+path);
        try{
            // Sets the field as well as returning the core. Exceptions and OutOfMemoryError from a
            // large or unreadable file both give null, which onCreate reports with the error
            // dialog.
            pdfCore=new MuPDFCore(path);
            return pdfCore;
        }catch(Exception e){
            Logger.d(getClass().getSimpleName(),e.getLocalizedMessage());
            return null;
        }catch(OutOfMemoryError e){
            Logger.d(getClass().getSimpleName(),e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Opens from the in-memory bytes. Any Exception is logged and returns null; unlike openFile,
     * an OutOfMemoryError is not caught.
     */
    private MuPDFCore openBuffer(byte[] buffer,String magic){
        Logger.d(getClass().getSimpleName(),"Trying to open byte buffer");
        try{
            pdfCore=new MuPDFCore(buffer,magic);
            return pdfCore;
        }catch(Exception e){
            Logger.d(getClass().getSimpleName(),e.getLocalizedMessage());
            return null;
        }
    }


    /**
     * Shows the password dialog. OK with a wrong password opens a fresh dialog through the same
     * shared builder, so the user can retry any number of times, while Cancel finishes the
     * activity.
     */
    public void requestPassword(final Bundle savedInstanceState){
        EditText passwordView=new EditText(this);
        passwordView.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        passwordView.setTransformationMethod(
            new PasswordTransformationMethod());
        AlertDialog alert=mAlertBuilder.create();
        alert.setTitle(R.string.enter_password);
        alert.setView(passwordView);
        alert.setButton(AlertDialog.BUTTON_POSITIVE,getString(R.string.okay),
            (dialog,which)->{
                // Only a successful check builds the page view and wires the buttons, matching the
                // order used by onCreate's normal path.
                if(pdfCore.authenticatePassword(passwordView.getText().toString())){
                    createUI(savedInstanceState);
                    setListener();
                }else{
                    requestPassword(savedInstanceState);
                }
            });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE,getString(R.string.cancel),
            (d,w)->finish());
        alert.show();
    }

    /**
     * Share passes the current path together with the chooser title resource.
     */
    private void setListener(){
        mBinding.back.setOnClickListener(v->finish());
        mBinding.print.setOnClickListener(v->print());
        mBinding.share.setOnClickListener(
            view->OtherUtils.Companion.sharePdf(this,
                path,R.string.share_to));
    }
    
    /**
     * The print job is named after the stored file name, and the adapter copies the bytes of the
     * file at path.
     */
    private void print(){
        BrowsePdfAdapter mAdapter=
            new BrowsePdfAdapter(getApplicationContext(),
                path);
        printPdf(mFileName,mAdapter);
    }
    
    @Override
    protected void attachBaseContext(Context newBase){
        baseContext=newBase;
        super.attachBaseContext(newBase);
    }
    
    private void printPdf(String printJobName,PrintDocumentAdapter adapter){
        // Without system print support the call silently does nothing.
        if(!PrintHelper.systemSupportsPrint()){
            return;
        }
        // Failures from the print service are only logged; the user sees no message.
        try{
            ((PrintManager)(baseContext!=null?baseContext:this).getSystemService(
                Context.PRINT_SERVICE)).print(printJobName,adapter,
                null);
        }catch(Exception e){
            Log.e(this.getClass().getSimpleName(),
                "print pdf failed",e);
        }
    }

    @Override
    public void onDestroy(){
        // Releases MuPDF resources, then drops the reference so the core is not reused.
        if(pdfCore!=null){
            pdfCore.onDestroy();
        }
        pdfCore=null;
        super.onDestroy();
    }
    
    /**
     * Returns false for a null or empty name and when the package manager reports
     * NameNotFoundException. Returns true only when application info is found.
     */
    public static boolean isPackageInstalled(Context context,String packageName){
        if(packageName==null||packageName.equals("")){
            return false;
        }
        try{
            ApplicationInfo info=context.getPackageManager().getApplicationInfo(packageName,0);
            if(info!=null){
                return true;
            }
        }catch(PackageManager.NameNotFoundException ignored){
        }
        return false;
    }
    
}
