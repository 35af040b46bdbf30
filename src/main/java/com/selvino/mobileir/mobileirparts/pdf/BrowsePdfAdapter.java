/*
 * Hands an existing PDF file to the Android print framework by copying its bytes unchanged.
 * onLayout creates a PrintedPdfDocument for the new attributes and reports a one-page document
 * content type. onWrite then copies the file at path into the destination descriptor and reports
 * all pages written. Layout must run before write, because onWrite does nothing while pdfDocument
 * is null.
 */
package com.selvino.mobileir.mobileirparts.pdf;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BrowsePdfAdapter extends PrintDocumentAdapter{
    private Context myContext;
    private String path;
    PrintedPdfDocument pdfDocument;
    
    public BrowsePdfAdapter(Context context,String path){
        this.myContext=context;
        this.path=path;
    }
    
    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,Bundle metadata){
        // Created before the cancel check. Its presence is what lets onWrite proceed.
        pdfDocument=new PrintedPdfDocument(myContext,newAttributes);
        if(cancellationSignal.isCanceled()){
            callback.onLayoutCancelled();
            return;
        }
        //返回打印页数
        PrintDocumentInfo pdi=new PrintDocumentInfo.Builder("test.pdf").
            setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).
            build();
        // Passing true marks the layout as changed, so the framework will request a write.
        callback.onLayoutFinished(pdi,true);
    }
    
    @Override
    public void onWrite(PageRange[] pagesToWrite,
                        ParcelFileDescriptor
                            destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback){
        // With no prior layout it returns without calling any callback.
        if(pdfDocument==null){
            return;
        }
        if(cancellationSignal.isCanceled()){
            callback.onWriteCancelled();
            pdfDocument.close();
            pdfDocument=null;
        }else{
            FileInputStream input=null;
            OutputStream output=null;

            try{
                input=new FileInputStream(path);
                output=new FileOutputStream(destination.getFileDescriptor());

                // Copies in 1 KB chunks. The loop ends when read returns -1 at end of file.
                byte[] buf=new byte[1024];
                int bytesRead;

                while((bytesRead=input.read(buf))>0){
                    output.write(buf,0,bytesRead);
                }

                // Reports every page as written regardless of which pagesToWrite were requested.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

            }catch(FileNotFoundException fe){
                callback.onWriteFailed(fe.toString());
            }catch(Exception e){
                callback.onWriteFailed(e.toString());
            }finally{
                // Both streams are closed on success and failure alike. A close error is only
                // printed.
                try{
                    if(input!=null){
                        input.close();
                    }
                    if(output!=null){
                        output.close();
                    }

                }catch(IOException ie){
                    ie.printStackTrace();
                }
            }
        }
    }
}
