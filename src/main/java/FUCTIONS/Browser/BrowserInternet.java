/*
 * Embeds an SWT browser in an AWT canvas and runs all SWT work on a dedicated thread. initialise
 * starts that thread and blocks on a latch until the display, shell and browser are created or
 * creation fails, then returns whether a browser exists. setUrl and setText queue work onto the
 * SWT display with asyncExec, so they need a successful initialise first. dispose clears the
 * browser reference and interrupts the thread, which ends the event loop and releases the shell
 * and display.
 */
package FUCTIONS.Browser;

import java.awt.Canvas;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class BrowserInternet extends Canvas
{
   private static final long serialVersionUID = 1807448780972288113L;

static
   {
   // Setting this in a static block puts it in place before any instance embeds an SWT shell.
   System.setProperty("sun.awt.xembedserver", "true");
   }

   private Display display = null;
   private Shell shell = null;

   /**
    * Atomic references let the AWT side and the SWT thread read and swap these values without
    * further locking.
    */
   private final AtomicReference<Browser> browserReference = new AtomicReference<>();
   private final AtomicReference<SwtThread> swtThreadReference = new AtomicReference<>();

   public Browser getBrowser()
   {
   return browserReference.get();
   }
   public void setUrl(final String url)
   {
   // This needs a live browser, because getBrowser is null before a successful initialise and
   // after dispose.
   getBrowser().getDisplay().asyncExec(new Runnable ()
      {
      @Override
      public void run ()
         {
         getBrowser().setUrl(url);
         shell.setFullScreen(true);
         shell.pack();
         
         }
   });
   }

public void setText(final String url)
   {
getBrowser().getDisplay().asyncExec (new Runnable ()
      {
      @Override
      public void run ()
         {
         getBrowser().setText(url);
         shell.setFullScreen(true);
         shell.pack();
         // Without a window manager (e.g. under Xvfb) the embedded shell starts offset by the
         // window's screen position; this puts it at the canvas origin.
         shell.setLocation(0, 0);
         
         }
   });
   }

   public boolean initialise()
   {
   final CountDownLatch browserCreatedLatch = new CountDownLatch(1);

   final SwtThread swtThread = new SwtThread(browserCreatedLatch);
   swtThreadReference.set(swtThread);
   swtThread.start();
   
   boolean result;
   // await returns once the SWT thread counts down in its finally block, whether creation
   // succeeded or not.
   try { browserCreatedLatch.await(); result = (browserReference.get() != null); }
   catch (final InterruptedException e)
      {
      e.printStackTrace();
      result = false;
      }
   
   return result;
   }
   
   public void dispose()
   {
   browserReference.set(null);
   
   final SwtThread swtThread = swtThreadReference.getAndSet(null);
   if (swtThread != null)
      {
      swtThread.interrupt();
      }
   }

   private class SwtThread extends Thread
   {
   private final CountDownLatch browserCreatedLatch;

   private SwtThread(final CountDownLatch browserCreatedLatch)
      {
      this.browserCreatedLatch = browserCreatedLatch;
      }
   
   public void run()
      {
      try
         {
         
         display = new Display();
         shell = SWT_AWT.new_Shell(display,BrowserInternet.this);
         shell.setLayout(new FillLayout ());
         browserReference.set(new Browser(shell, SWT.NONE));
         Thread.currentThread().setName("SWT");
         }
      catch (Exception e)
         {
         e.printStackTrace();
         return;
         }
      finally
         {
         // Counting down in finally wakes initialise even when creation throws; in that case the
         // browser reference is still null and initialise returns false.
         browserCreatedLatch.countDown();
         }
      
      try
         {
         shell.open();
         
         // SWT event loop, runs until interrupted or the shell is closed
         while(!this.isInterrupted() && !shell.isDisposed())
            {
            if(!display.readAndDispatch())
               {
               display.sleep();
               }
            }
         browserReference.set(null);
         
         shell.dispose();
         display.dispose();
         }
      catch (Exception e)
         {
         // On failure this calls the outer dispose, which clears the browser reference and
         // interrupts this thread.
         dispose();
         }
      }
   }
}
