/*
 * Shows a module's document either as a PDF rendered from a local copy in the public Downloads
 * folder or, in every other case, as a page in a WebView that wraps the document in a remote
 * viewer. onActivityCreated chooses the path. The PDF path displays the local file if it exists,
 * and otherwise downloads it first. The share menu option follows the same route: share the file
 * if it is present, otherwise download it and then share. All storage access goes through the
 * permissions dispatcher, which calls back into the annotated methods once permission is held.
 * When the download completes, its receiver chains to display or share according to the flag
 * passed to downloadDocument.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.ui.kbv.ObservableWebView;
import com.yalantis.contextmenu.lib.MenuObject;

import es.voghdev.pdfviewpager.library.PDFViewPagerZoom;

import java.io.File;
import java.util.ArrayList;

import mx.com.elvatra.aviv.R;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * A fragment showing a document module, either as a local PDF or through a web viewer.
 */
@RuntimePermissions
public class DocumentModuleFragment extends ModuleFragment {

	private final String TAG = DocumentModuleFragment.class.getSimpleName();
	/**
	 * Container for the PDF pager; it is assigned only on the PDF path.
	 */
	private FrameLayout pdfView;
	/**
	 * Assigned only on the web path and stays null on the PDF path, which onSaveInstanceState
	 * checks for.
	 */
	private ObservableWebView webView;
	/**
	 * Shared by web loading, which uses it as a determinate bar, and by downloading, which
	 * switches it to indeterminate.
	 */
	private ProgressBar progressBar;
	private PDFViewPagerZoom pdfViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout holds both the PDF container and the web view; onActivityCreated makes only
		// one of them visible.
		View view = inflater.inflate(R.layout.fragment_module_document, container, false);


		progressBar = (ProgressBar) view.findViewById(R.id.module_web_progressBar);
		progressBar.setIndeterminate(false);


		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The PDF path needs both a .pdf URL and API 21 or later, so older devices show PDFs
		// through the web viewer instead.
		if (isPDF() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			pdfView = (FrameLayout) getView().findViewById(R.id.module_document_pdf);
			pdfView.setVisibility(View.VISIBLE);
			// This may start a permission request or a download, so the PDF can appear only after
			// the user answers or the download finishes.
			setupPdfView();

		} else {
			webView = (ObservableWebView) getView().findViewById(R.id.hotelModule_document_webView);
			webView.setVisibility(View.VISIBLE);
			// Restoring from a saved state: reload and hide the progress bar.
			if (savedInstanceState != null) {
				setupWebView();
				loadInfoContents();
				progressBar.setVisibility(View.GONE);

			} else {
				setupWebView();
				loadInfoContents();
			}
		}

	}

	private boolean isPDF() {
		// The check is case-sensitive. A module without its document or URL is no PDF, so it
		// reaches the null checks in setupWebView and their toast.
		return module.getDocument() != null && module.getDocument().getUrl() != null && module.getDocument().getUrl().endsWith(".pdf");
	}

	private void setupPdfView() {
		// The file is looked up by the last segment of the document URL, so "guides/menu.pdf" maps
		// to Downloads/menu.pdf; any existing file with that name counts as already downloaded.
		File fileToShare = getFileFromDownloadsDirectory();
		if (fileToShare.exists()) {
			DocumentModuleFragmentPermissionsDispatcher.displayPDFFromLocalFileWithCheck(this);
		} else {
			// Not downloaded yet: download first, then display.
			DocumentModuleFragmentPermissionsDispatcher.downloadDocumentWithCheck(this, true);
		}
	}

	private void setupWebView() {

		// An empty or missing URL shows a toast and finishes the activity, and loadInfoContents
		// then bails out through isFinishing.
		if ((module.getDocument() != null) && (module.getDocument().getUrl() != null) && (!module.getDocument().getUrl().isEmpty())) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
					super.onReceivedHttpError(view, request, errorResponse);
					progressBar.setVisibility(View.GONE);
					progressBar.setProgress(0);
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					super.onReceivedError(view, request, error);
					progressBar.setVisibility(View.GONE);
					progressBar.setProgress(0);
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
					// WebView progress runs from 0 to 100; the bar is shown below 100 and hidden
					// at 100.
					int progress = view.getProgress();
					if (progress < 100) {
						progressBar.setVisibility(View.VISIBLE);
						progressBar.setProgress(progress);
					} else {
						progressBar.setVisibility(View.GONE);
					}
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					progressBar.setVisibility(View.VISIBLE);
					// The bar is reset to zero at each page start and on errors, and set to 100
					// when the page finishes.
					progressBar.setProgress(0);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					progressBar.setVisibility(View.GONE);
					progressBar.setProgress(100);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets this WebView load every navigated URL itself instead of
					// handing it to another app.
					return false;//accept all urls
				}
			});
		} else {
			Toast.makeText(getActivity(), R.string.error_loading_web, Toast.LENGTH_LONG).show();
			getActivity().finish();
		}
	}

	private void loadInfoContents() {
		// Nothing to load once setupWebView has refused the module and closed the screen.
		if (getActivity().isFinishing()) return;
		// The stored document URL is appended to a fixed storage base, and the result becomes the
		// viewer's url parameter, followed by the viewer's own flags.
		webView.loadUrl("https://drive.google.com/viewerng/viewer?url=https://s3-us-west-2.amazonaws.com/belvedex/documents/" + module.getDocument().getUrl() + "?efh=true&a=v&embedded=true");
	}

	/**
	 * Store the state of the web view, if there is one.
	 *
	 * @param bundle
	 */
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// On the PDF path there is no web view, so nothing is saved.
		if (webView != null) {
			webView.saveState(bundle);
		}

	}

	@Override
	protected void setup() {
	}

	@Override
	protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {

		// The share entry is appended after whatever entries the incoming list already holds.
		BelveDexMenuObject shareOption = new BelveDexMenuObject(getString(R.string.options_share), OPTION_SHARE);
		shareOption.setResource(R.drawable.options_share);
		menuObjects.add(shareOption);

		return menuObjects;
	}

	@Override
	protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {
		File fileToShare = getFileFromDownloadsDirectory();
		switch (belveDexMenuObject.getId()) {
			case OPTION_SHARE: {
				if (fileToShare.exists()) {
					DocumentModuleFragmentPermissionsDispatcher.shareWithCheck(this);
				} else {
					// Passing false makes the download's completion handler share the file rather
					// than display it.
					DocumentModuleFragmentPermissionsDispatcher.downloadDocumentWithCheck(this, false);
				}
			}
			break;
		}
	}

	@NonNull
	private File getFileFromDownloadsDirectory() {
		String[] split = module.getDocument().getUrl().split("/");
		// A URL with no "/" is used whole as the file name.
		String filename = split[split.length - 1];
		// This is the same public Downloads directory that downloadDocument writes into, so the
		// two methods agree on the file's location.
		String filepath = Environment
				.getExternalStoragePublicDirectory(
		Environment.DIRECTORY_DOWNLOADS)
				.toString();
		return new File(filepath , filename);
	}

	@NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
	public void displayPDFFromLocalFile(){
		File fileToShare = getFileFromDownloadsDirectory();
		pdfViewPager = new PDFViewPagerZoom(getActivity(), fileToShare.getAbsolutePath());
		// Each call adds another pager to the container.
		pdfView.addView(pdfViewPager);
	}

	@NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
	public void share () {
		File fileToShare = getFileFromDownloadsDirectory();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The subject joins three strings with single spaces.
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.document) +" "+ getString(R.string.shared_from) + " " + getString(R.string.app_name));
		sendIntent.putExtra(Intent.EXTRA_TEXT, module.getDescription());
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToShare));
		// The file is attached as a file Uri, and the message/rfc822 type steers the chooser
		// toward e-mail style apps.
		sendIntent.setType("message/rfc822");
		startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
	}

	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	public void downloadDocument(final boolean isPDF) {

		// The download's progress is not tracked, so the bar spins indeterminately until the
		// completion broadcast arrives.
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.VISIBLE);
		// The download URL uses the same base as the viewer URL in loadInfoContents.
		String url = "https://s3-us-west-2.amazonaws.com/belvedex/documents/" + module.getDocument().getUrl();

		String[] split = module.getDocument().getUrl().split("/");
		String filename = split[split.length - 1];
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription(module.getDescription());
		request.setTitle(module.getName());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		// The file is saved under the last URL segment, which is the name
		// getFileFromDownloadsDirectory later looks for.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

		// get download service and enqueue file
		DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned id is captured by the receiver below to pick out this download's completion
		// broadcast.
		final long downloadId = manager.enqueue(request);

		// This receiver reacts only to the download enqueued above, and unregisters itself once
		// that one has completed.
		BroadcastReceiver onComplete = new BroadcastReceiver() {
			public void onReceive(Context ctxt, Intent intent) {
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
				ctxt.unregisterReceiver(this);
				progressBar.setVisibility(View.GONE);
				// Display and share each need read permission, so they go through the dispatcher's
				// check again rather than being called directly.
				if (isPDF) {
					DocumentModuleFragmentPermissionsDispatcher.displayPDFFromLocalFileWithCheck(DocumentModuleFragment.this);
				} else {
					DocumentModuleFragmentPermissionsDispatcher.shareWithCheck(DocumentModuleFragment.this);
				}
			}
		};
		getActivity().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


	}

	/**
	 * Handle the result of a permission request.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The generated dispatcher matches the request code to the action that asked and reruns
		// that action if permission was granted.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// NOTE: delegate the permission handling to generated method
		DocumentModuleFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Only the write permission used for downloading has a rationale step; read requests go
	 * straight to the system prompt.
	 */
	@OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void showRationaleForStorage(PermissionRequest request) {
		showRationaleDialog(R.string.permission_storage_rationale, request);
	}

	@OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void onStorageDenied() {
		Toast.makeText(getActivity(), R.string.permission_storage_denied, Toast.LENGTH_LONG).show();
	}

	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void onStorageNeverAskAgain() {
		Toast.makeText(getActivity(), R.string.permission_storage_never_askagain, Toast.LENGTH_LONG).show();
	}

	/**
	 * The dialog cannot be dismissed without a choice: OK asks the system for the permission, and
	 * Deny reports the denial through onStorageDenied.
	 */
	private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
		new AlertDialog.Builder(getActivity())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.setCancelable(false)
				.setMessage(messageResId)
				.show();
	}


}
