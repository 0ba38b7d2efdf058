/*
 * Loads connection files and the settings that locate them from Firebase and an HTTP endpoint,
 * keeps them in static lists and maps, and reports progress through listener callbacks and
 * broadcasts. getData sets the cache folder and reads the "credential" Firestore collection, which
 * fills PASSWORD, SPLASH_FOL and ALL_FOL. getSplashData and getAllServers(Context) then post those
 * folder values to the endpoint, parse a JSON list of file names and, for splash, download one
 * random file. getDataOnline lists a Firebase Storage folder, downloads files not yet cached under
 * parent, merges them into serverMap or allServerMap, and broadcasts "show_dialog" or "data_down"
 * once counts match. All state is static and shared, so getData must finish before the
 * folder-based calls; getDataFromServer and downloadFile block, so they must run off the Android
 * main thread.
 */
package com.evsanix.pqmagiclib.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.evsanix.pqmagiclib.Models.PQ_MAGIC_FoldersModels;
import com.evsanix.pqmagiclib.Models.PQ_MAGIC_MySourceModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class PQ_MAGIC_LatestDataManager {
    private final static String TAG = "DataManager";
    //mylatest server name
    private final static List<PQ_MAGIC_FoldersModels> folderName = new ArrayList<>();
    //mylatest server linked hash with file information
    private final static PQ_MAGIC_IndexedLinkedHashMap<String, List<PQ_MAGIC_MySourceModel>> serverMap = new PQ_MAGIC_IndexedLinkedHashMap<>();
    //total file number
    private static int totalNumberOfFiles;
    /**
     * Counts ready files (downloaded or already cached) from folders whose name contains
     * "fastest"; getDataOnline compares it with totalNumberOfFiles and resets both to 0 in the
     * delayed "show_dialog" runnable.
     */
    private static int numberOfFileDown;
    /**
     * Scratch result of the all-servers completeness check in getDataOnline: true only when every
     * folder in allFileSizeMap has as many entries in allServerMap as its storage listing had
     * items.
     */
    private static boolean allServersFlag;
    /**
     * Root of the local cache for storage files, assigned by getData; getDataOnline builds every
     * folder path under it, so with no prior getData call new File(null, name) yields a path
     * relative to the working directory.
     */
    public static File parent;
    /**
     * Created lazily by getStorage and reused by later calls.
     */
    private static FirebaseStorage firebaseStorage;
    /**
     * Filled from the "pass" value, either by the Firestore credential read or by the Realtime
     * Database listener; null until one of them succeeds.
     */
    private static String PASSWORD;
    /**
     * Sent as the "package" form field by getSplashData; null until a credential document supplies
     * SplashServerFolder.
     */
    private static String SPLASH_FOL;
    /**
     * Sent as the "package" form field by getAllServers(Context); null until a credential document
     * supplies AllServerFolder.
     */
    private static String ALL_FOL;
    /**
     * Filled only by the Realtime Database listener for its "fastest server" child; the display
     * name is always the literal "fastest server".
     */
    private final static List<PQ_MAGIC_FoldersModels> fastFolder = new ArrayList<>();
    /**
     * Gains one entry per file actually downloaded from the folder named exactly "fastest server";
     * the cached-file branch of getDataOnline does not add here.
     */
    private final static List<PQ_MAGIC_MySourceModel> fastServer = new ArrayList<>();
    /**
     * Filled from the "All Servers" Firestore collection; getAllServersFile lists each entry, and
     * its size is the target that allFileSizeMap must reach before "data_down" can fire.
     */
    private final static List<PQ_MAGIC_FoldersModels> allFolders = new ArrayList<>();//all servers name
    private final static PQ_MAGIC_IndexedLinkedHashMap<String, List<PQ_MAGIC_MySourceModel>> allServerMap = new PQ_MAGIC_IndexedLinkedHashMap<>();//all servers link hashmap
    /**
     * Folder name to the item count of its storage listing, recorded only while loading all
     * servers; folders with no items never get an entry, and the map is cleared once completion is
     * detected.
     */
    private static final Map<String, Integer> allFileSizeMap = new HashMap<>();
    /**
     * File names from the last successful parseData with isAll true; cleared and refilled on each
     * successful parse.
     */
    private final static List<String> allServerFiles = new ArrayList<>();//all servers files name
    /**
     * File names from the last successful splash parse; chooseRandomFile picks one of these.
     */
    private final static List<String> splashFiles = new ArrayList<>();
    /**
     * Holds the remote path returned by downloadFile, not the local file; the local copy is named
     * after the text following its last '/'.
     */
    private static String selectedSplash;
    /**
     * Starts true and becomes false only when a credential document leaves PASSWORD, SPLASH_FOL
     * and ALL_FOL all non-null; every error path sets it back to true.
     */
    private static boolean loadingCredentialDataFail = true;

    /**
     * Each listener slot holds a single callback; a later setter call replaces the earlier one,
     * and null means no notification.
     */
    private static ItemUpdatedListener itemUpdatedListener;
    private static OnDataUpdate onDataUpdate;
    private static OnCredentialDataUpdate onCredentialDataUpdate;
    private static OnCredentialError onCredentialError;
    private static OnlineDataGetSuccess onlineDataGetSuccess;
    private static OnlineDataGetError onlineDataGetError;

    /**
     * The listener receives the folder name each time getDataOnline adds a file for that folder.
     */
    public static void setItemAddedListener(ItemUpdatedListener listener) {
        itemUpdatedListener = listener;
    }

    public static void setOnDataUpdate(OnDataUpdate onDataUpdate1) {
        onDataUpdate = onDataUpdate1;
    }

    /**
     * Returns the shared static instance itself, so callers see later additions and any changes
     * they make affect this class too; the other collection getters behave the same way.
     */
    public static PQ_MAGIC_IndexedLinkedHashMap<String, List<PQ_MAGIC_MySourceModel>> getServerMap() {
        return serverMap;
    }

    public static String getPASSWORD() {
        return PASSWORD;
    }

    public static List<PQ_MAGIC_FoldersModels> getFolderName() {
        return folderName;
    }

    public static List<PQ_MAGIC_FoldersModels> getFastFolder() {
        return fastFolder;
    }

    public static List<PQ_MAGIC_MySourceModel> getFastServer() {
        return fastServer;
    }

    public static boolean isLoadingCredentialDataFail() {
        return loadingCredentialDataFail;
    }

    public static List<PQ_MAGIC_FoldersModels> getAllFolders() {
        return allFolders;
    }

    public static PQ_MAGIC_IndexedLinkedHashMap<String, List<PQ_MAGIC_MySourceModel>> getAllServerMap() {
        return allServerMap;
    }

    public static List<String> getAllServerFiles() {
        return allServerFiles;
    }

    public static List<String> getSplashFiles() {
        return splashFiles;
    }

    public static String getSelectedSplash() {
        return selectedSplash;
    }

    public static void setOnCredentialDataUpdate(OnCredentialDataUpdate onCredentialDataUpdate) {
        PQ_MAGIC_LatestDataManager.onCredentialDataUpdate = onCredentialDataUpdate;
    }

    public static void setOnCredentialError(OnCredentialError onCredentialError) {
        PQ_MAGIC_LatestDataManager.onCredentialError = onCredentialError;
    }

    public static void setOnlineDataGetError(OnlineDataGetError onlineDataGetError) {
        PQ_MAGIC_LatestDataManager.onlineDataGetError = onlineDataGetError;
    }

    public static OnlineDataGetSuccess getOnlineDataGetSuccess() {
        return onlineDataGetSuccess;
    }

    public static void setOnlineDataGetSuccess(OnlineDataGetSuccess onlineDataGetSuccess) {
        PQ_MAGIC_LatestDataManager.onlineDataGetSuccess = onlineDataGetSuccess;
    }

    /**
     * Realtime Database variant of credential loading: without network it returns silently,
     * otherwise it registers a persistent listener on the root, so onDataChange runs again on each
     * change and appends to fastFolder and folderName without clearing them.
     */
    private static void getCredential(Context context) {
        //get network status
        boolean network = checkNetwork(context);
        if (!network)
            return;
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        FirebaseStorage storage = FirebaseStorage.getInstance();
        reference.addValueEventListener(new ValueEventListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot data : snapshot.getChildren()) {
                    String key = data.getKey();
                    if (key == null)
                        continue;
                    switch (key) {
                        case "pass":
                            // requireNonNull throws NullPointerException when the "pass" child has
                            // no value, which aborts the rest of this onDataChange pass.
                            PASSWORD = Objects.requireNonNull(data.getValue()).toString();
                            break;
                        case "SURF_USERNAME": {
                            Objects.requireNonNull(data.getValue()).toString();
                            break;
                        }
                        // The storage folder is the key itself, and its flag is stored in
                        // fastFolder; both flag and name must exist before anything is fetched.
                        case "fastest server": {
                            Object flag = data.child("flag").getValue();
                            Object name = data.child("name").getValue();
                            if (flag != null && name != null) {
                                fastFolder.add(new PQ_MAGIC_FoldersModels(flag.toString(), "fastest server"));
                                getDataOnline(context, storage, key, flag.toString(), false);
                            }
                            break;
                        }
                        // Any other child is treated as a server folder; only children with both
                        // flag and name are added to folderName.
                        default: {
                            Object flag = data.child("flag").getValue();
                            Object name = data.child("name").getValue();
                            if (flag != null && name != null) {
                                folderName.add(new PQ_MAGIC_FoldersModels(flag.toString(), name.toString()));
                            }
                            // Re-requests every folder collected so far, not only the new one, so
                            // with children A, B and C, getDataOnline runs for A three times, for
                            // B twice and for C once.
                            for (PQ_MAGIC_FoldersModels folderName1 : folderName) {
                                getDataOnline(context, storage, folderName1.getFolderName(), folderName1.getFlag(), false);
                            }
                            break;

                        }
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancelled read only logs and sets the failure flag; no listener is notified.
                Log.e(TAG, "onCancelled: " + databaseError);
                loadingCredentialDataFail = true;
            }
        });


    }

    /**
     * Lists the storage folder childNodeName asynchronously and returns at once; without network
     * it returns with no callback. The local folder under parent is created first so each item has
     * a target path. isLoadingAllServer selects between serverMap with the "show_dialog"
     * completion check and allServerMap with the "data_down" check.
     */
    public static void getDataOnline(Context context, FirebaseStorage storage, String childNodeName, String flag, boolean isLoadingAllServer) {
        boolean network = checkNetwork(context);
        if (!network)
            return;
        StorageReference reference = storage.getReference().child(childNodeName);
        File localFile = new File(parent, childNodeName);
        if (!localFile.exists())
            localFile.mkdirs();
        reference.listAll().addOnSuccessListener(new OnSuccessListener<ListResult>() {
            @SuppressLint({"NotifyDataSetChanged", "DefaultLocale"})
            @Override
            public void onSuccess(ListResult listResult) {
                // One list per listing, shared by all download callbacks for this folder, so each
                // callback stores the list with every file that has finished so far.
                List<PQ_MAGIC_MySourceModel> list = new ArrayList<>();
                for (StorageReference item : listResult.getItems()) {
                    // The count is reset for each item, but to the same size; if several folders
                    // contain "fastest", the listing that completes last sets the total.
                    if (childNodeName.contains("fastest")) {
                        totalNumberOfFiles = listResult.getItems().size();
                    }
                    if (isLoadingAllServer) {
                        allFileSizeMap.put(childNodeName, listResult.getItems().size());
                    }
                    String name = item.getName();
                    File file = new File(localFile, name);
                    file.deleteOnExit();
                    // download again when missing or when the local copy carries a future timestamp
                    if (!file.exists() || file.lastModified() > System.currentTimeMillis() + 600000L) {
                        // The stale copy is removed so getFile writes a fresh one. 600000 ms is
                        // ten minutes of tolerance: a file stamped five minutes ahead of the
                        // device clock is reused, one stamped fifteen minutes ahead is fetched
                        // again.
                        file.delete();
                        item.getFile(file).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                if (childNodeName.contains("fastest")) {
                                    numberOfFileDown++;
                                }
                                // Adds the finished file, then merges any entries already stored
                                // in serverMap for this folder that the list lacks; contains
                                // relies on PQ_MAGIC_MySourceModel equality. The merge reads
                                // serverMap even when loading all servers.
                                list.add(new PQ_MAGIC_MySourceModel(childNodeName, flag, file.getName()));
                                List<PQ_MAGIC_MySourceModel> myServer = serverMap.get(childNodeName);
                                if (myServer != null) {
                                    for (PQ_MAGIC_MySourceModel mySource : myServer) {
                                        if (!list.contains(mySource))
                                            list.add(mySource);
                                    }
                                }
                                if (childNodeName.equals("fastest server")) {
                                    fastServer.add(new PQ_MAGIC_MySourceModel(childNodeName, flag, file.getName()));
                                }
                                if (!isLoadingAllServer) {
                                    serverMap.add(childNodeName, list);
                                } else {
                                    allServerMap.add(childNodeName, list);
                                }
                                if (onDataUpdate != null) {
                                    onDataUpdate.onDataUpdate();
                                }
                                if (itemUpdatedListener != null) {
                                    itemUpdatedListener.itemUpdated(childNodeName);
                                }
                                if (!isLoadingAllServer) {
                                    // Example: a "fastest server" folder with 4 items broadcasts
                                    // after its fourth file is ready. Before any fastest folder is
                                    // listed both counters are 0, so the first file of another
                                    // folder also matches and broadcasts.
                                    if (numberOfFileDown == totalNumberOfFiles) {
                                        // The no-argument Handler posts to the current thread's
                                        // Looper, which is the main thread for Firebase callbacks
                                        // by default; the counters are reset only when the 200 ms
                                        // delay has passed.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                context.sendBroadcast(new Intent().setAction("show_dialog"));
                                                numberOfFileDown = 0;
                                                totalNumberOfFiles = 0;
                                            }
                                        }, 200);
                                    } else
                                        Log.i(TAG, "getDataOnline: " + numberOfFileDown + "  " + totalNumberOfFiles);
                                } else if (allFolders.size() == allFileSizeMap.size()) {
                                    allServersFlag = true;
                                    for (Map.Entry<String, Integer> entry : allFileSizeMap.entrySet()) {
                                        List<PQ_MAGIC_MySourceModel> allServerFileList = allServerMap.get(entry.getKey());
                                        if (allServerFileList != null) {
                                            int actualSize = allServerFileList.size();
                                            // Example: expected {A:3, B:2} while allServerMap
                                            // holds 3 files for A and 1 for B gives false; B's
                                            // second file makes the check true.
                                            allServersFlag = allServersFlag && actualSize == entry.getValue();
                                        } else allServersFlag = false;
                                    }
                                    if (allServersFlag) {
                                        // Copies the splash and fastest folders from serverMap
                                        // into allServerMap, so the combined map also holds them
                                        // when "data_down" is sent.
                                        for (Map.Entry<String, List<PQ_MAGIC_MySourceModel>> entry : serverMap.entrySet()) {
                                            String checkName = entry.getKey();
                                            List<PQ_MAGIC_MySourceModel> pqMagicMySourceModels = entry.getValue();
                                            if (checkName != null && pqMagicMySourceModels != null) {
                                                allServerMap.add(checkName, pqMagicMySourceModels);
                                            }
                                        }
                                        context.sendBroadcast(new Intent().setAction("data_down"));
                                        // Clearing the size map makes its size 0 again, so later
                                        // callbacks cannot match allFolders and broadcast a second
                                        // time until folders are listed again.
                                        allServersFlag = false;
                                        allFileSizeMap.clear();
                                    }
                                }

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                // A failed file download is only logged, so the counters never
                                // reach their targets and that folder's completion broadcast does
                                // not fire.
                                exception.printStackTrace();
                                Log.i(TAG, "onFailure: " + exception);
                            }
                        });
                    }
                    else {
                        // Cached-file branch: the same bookkeeping as after a download, but it
                        // runs synchronously inside the item loop and does not add to fastServer.
                        Log.i(TAG, "getDataOnline: low");
                        if (childNodeName.contains("fastest")) {
                            numberOfFileDown++;
                        }
                        list.add(new PQ_MAGIC_MySourceModel(childNodeName, flag, file.getName()));
                        List<PQ_MAGIC_MySourceModel> myServer = serverMap.get(childNodeName);
                        if (myServer != null) {
                            for (PQ_MAGIC_MySourceModel mySource : myServer) {
                                if (!list.contains(mySource)
                                )
                                    list.add(mySource);
                            }
                        }
                        if (!isLoadingAllServer) {
                            serverMap.add(childNodeName, list);
                        } else {
                            allServerMap.add(childNodeName, list);
                        }

                        if (onDataUpdate != null) {
                            onDataUpdate.onDataUpdate();
                        }
                        if (itemUpdatedListener != null) {
                            itemUpdatedListener.itemUpdated(childNodeName);
                        }
                        if (!isLoadingAllServer) {
                            if (numberOfFileDown == totalNumberOfFiles) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.sendBroadcast(new Intent().setAction("show_dialog"));
                                        numberOfFileDown = 0;
                                        totalNumberOfFiles = 0;
                                    }
                                }, 200);
                            } else
                                Log.i(TAG, "getDataOnline: " + numberOfFileDown + "  " + totalNumberOfFiles);
                        } else if (allFolders.size() == allFileSizeMap.size()) {
                            allServersFlag = true;
                            for (Map.Entry<String, Integer> entry : allFileSizeMap.entrySet()) {
                                List<PQ_MAGIC_MySourceModel> allServerFileList = allServerMap.get(entry.getKey());
                                if (allServerFileList != null) {
                                    int actualSize = allServerFileList.size();
                                    allServersFlag = allServersFlag && actualSize == entry.getValue();
                                } else allServersFlag = false;
                            }
                            if (allServersFlag) {
                                for (Map.Entry<String, List<PQ_MAGIC_MySourceModel>> entry : serverMap.entrySet()) {
                                    String checkName = entry.getKey();
                                    List<PQ_MAGIC_MySourceModel> pqMagicMySourceModels = entry.getValue();
                                    if (checkName != null && pqMagicMySourceModels != null) {
                                        allServerMap.add(checkName, pqMagicMySourceModels);
                                    }
                                }
                                // Here "data_down" is delayed by 300 ms, while the download branch
                                // sends it immediately.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.sendBroadcast(new Intent().setAction("data_down"));
                                    }
                                }, 300);
                                allServersFlag = false;
                                allFileSizeMap.clear();
                            }
                        }

                    }

                }

            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // A failed folder listing is only logged; no listener is called, so callers
                // waiting for a broadcast get none.
                exception.printStackTrace();
                Log.i(TAG, "onFailure: " + exception);
            }
        });
    }

    /**
     * Counts only mobile and Wi-Fi networks in the CONNECTED state; any other transport, such as
     * Ethernet, is treated as offline.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean network =
                (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
        return network;
    }

    @SuppressLint("CheckResult")

    public static void getData(Context context, boolean isLoadingAllServer) {
        PQ_MAGIC_LatestDataManager.parent = PQ_MAGIC_Utils.getParentFolder(context);
        try {
            if (!PQ_MAGIC_LatestDataManager.checkNetwork(context)) {
                loadingCredentialDataFail = true;
                if (onCredentialError != null)
                    onCredentialError.onCredentialError(new Exception("Unable to init firebase- No network"));
                return;
            }
            FirebaseApp.initializeApp(context);
            FirebaseFirestore db = FirebaseFirestore.getInstance();
            // Overload resolution by argument type picks the Firestore credential reader, not the
            // Realtime Database one.
            getCredential(db);
        } catch (Exception e) {
            e.printStackTrace();
            loadingCredentialDataFail = true;
            if (onCredentialError != null)
                onCredentialError.onCredentialError(new Exception("Unable to init firebase"));
        }
        Log.d("test", "bfd");

    }

    /**
     * Reads every document in the "credential" collection and checks the three static values after
     * each one, so each document fires one success or one error callback. Example: a first
     * document with only "pass" reports "Missing credential data", then a second with both folder
     * fields reports success. Values persist from earlier documents and runs.
     */
    private static void getCredential(FirebaseFirestore reference) {
        reference.collection("credential").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {


                            try {
                                QuerySnapshot result = task.getResult();
                                if (result != null && !result.isEmpty()) {


                                    for (QueryDocumentSnapshot doc : result) {
                                        try {

                                            Object pwd = doc.getData().get("pass");
                                            Object splash_fol = doc.getData().get("SplashServerFolder");
                                            Object all_fol = doc.getData().get("AllServerFolder");
                                            if (pwd != null) PASSWORD = pwd.toString();
                                            if (splash_fol != null) SPLASH_FOL = splash_fol.toString().trim();
                                            if (all_fol != null) ALL_FOL = all_fol.toString().trim();

                                            if (SPLASH_FOL != null && ALL_FOL != null && PASSWORD != null) {
                                                loadingCredentialDataFail = false;
                                                if (onCredentialDataUpdate != null) {
                                                    onCredentialDataUpdate.onCredentialDataUpdate();
                                                }
                                            } else {
                                                loadingCredentialDataFail = true;
                                                if (onCredentialError != null)
                                                    onCredentialError.onCredentialError(new Exception("Missing credential data"));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            loadingCredentialDataFail = true;
                                            if (onCredentialError != null)
                                                onCredentialError.onCredentialError(e);

                                        }
                                    }
                                } else {
                                    loadingCredentialDataFail = true;
                                    if (onCredentialError != null) onCredentialError.onCredentialError(new Exception("Missing credential data"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingCredentialDataFail = true;
                                if (onCredentialError != null) onCredentialError.onCredentialError(e);
                                // getResult throws when the task failed or was cancelled, which
                                // this catch covers.
                                Log.e(TAG, "getCredential: may called getResult() in illegal state");
                            }
                        } else {
                            Log.e(TAG, "onComplete: " + task.getException());
                            loadingCredentialDataFail = true;
                            if (onCredentialError != null)
                                onCredentialError.onCredentialError(task.getException());

                        }
                    }
                }
        ).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                loadingCredentialDataFail = true;
                if (onCredentialError != null)
                    onCredentialError.onCredentialError(e);
                Log.i(TAG, "getCredential: " + e);

            }
        });
    }

    /**
     * Rebuilds folderName from the "VpnSplash Servers" collection, then fetches one folder chosen
     * at random; documents lacking flag or folder are skipped.
     */
    private static void getSplashServer(FirebaseFirestore reference, Context context) {
        try {
            folderName.clear();
            reference.collection("VpnSplash Servers").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot doc : task.getResult()) {
                                    Object flag = doc.getData().get("flag");
                                    Object folder = doc.getData().get("folder");
                                    if (flag != null && folder != null) {
                                        folderName.add(new PQ_MAGIC_FoldersModels(flag.toString().trim(), folder.toString().trim()));
                                    }
                                }
                                Log.i(TAG, "getSplashServer:2 time" + System.currentTimeMillis());
                                int size = folderName.size();
                                // Random.nextInt throws IllegalArgumentException for a size of 0,
                                // so at least one document must carry both fields.
                                int nextInt = new Random().nextInt(size);
                                FirebaseStorage storage = getStorage();
                                getDataOnline(context, storage, folderName.get(nextInt).getFolderName(), folderName.get(nextInt).getFlag(), false);

                            } else {
                                Log.i(TAG, "onComplete: error " + task.getException());
                                loadingCredentialDataFail = true;
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();

            Log.e(TAG, "Firebase issue ", e);
        }

    }

    /**
     * Rebuilds allFolders from the "All Servers" collection; this read must complete before
     * getAllServersFile, which returns early while the list is empty.
     */
    private static void getAllServers(FirebaseFirestore reference) {
        try {
            allFolders.clear();
            reference.collection("All Servers").get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {
                                for (QueryDocumentSnapshot doc : task.getResult()) {
                                    Object flag = doc.getData().get("flag");
                                    Object folder = doc.getData().get("folder");
                                    if (flag != null && folder != null) {
                                        allFolders.add(new PQ_MAGIC_FoldersModels(flag.toString().trim(), folder.toString().trim()));
                                    }
                                }
                            } else {
                                Log.i(TAG, "onComplete: error " + task.getException());
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blocking: posts ALL_FOL and parses the reply into allServerFiles. When the request or the
     * parse fails, the inner method has already reported its own error, so onlineDataGetError runs
     * a second time here with "No DATA".
     */
    public static void getAllServers(Context context) {
        String allData = getDataFromServer(PQ_MAGIC_LatestDataManager.ALL_FOL);
        if (allData != null) {
            boolean parse = parseData(allData, context, true);
            if (parse) {
                if (onlineDataGetSuccess != null) {
                    onlineDataGetSuccess.onlineDataGetSuccess();
                }
            } else if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(new Exception("No DATA"));
        } else if (onlineDataGetError != null)
            onlineDataGetError.onlineDataGetError(new Exception("No DATA"));
    }

    /**
     * Blocking: posts SPLASH_FOL, parses the reply into splashFiles, downloads one random entry
     * and stores its remote path in selectedSplash before signalling success. An empty path means
     * chooseRandomFile or downloadFile already reported an error, and "no config" follows.
     */
    public static void getSplashData(Context context) {
        String splashData = getDataFromServer(PQ_MAGIC_LatestDataManager.SPLASH_FOL);
        if (splashData != null) {
            boolean parse = parseData(splashData, context, false);
            if (parse) {
                String filePath = chooseRandomFile(splashFiles, context);
                if (filePath.isEmpty()) {
                    if (onlineDataGetError != null)
                        onlineDataGetError.onlineDataGetError(new Exception("no config"));
                } else {
                    selectedSplash = filePath;
                    if (onlineDataGetSuccess != null) onlineDataGetSuccess.onlineDataGetSuccess();
                }

            } else if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(new Exception("Pershing Fail"));
        } else if (onlineDataGetError != null)
            onlineDataGetError.onlineDataGetError(new Exception("No DATA"));
    }

    /**
     * Expects the shape {"data":{"posts":[{"file_name":...}, ...]}}. The target list is cleared
     * only after "posts" is found, so a reply without it leaves the previous list intact, while an
     * entry without "file_name" leaves only the names added before it.
     */
    private static boolean parseData(String data, Context context, boolean isAll) {
        if (data != null) {
            try {
                JSONObject jsonObj = new JSONObject(data);

                JSONArray files = jsonObj.getJSONObject("data").getJSONArray("posts");

                if (isAll) PQ_MAGIC_LatestDataManager.allServerFiles.clear();
                else PQ_MAGIC_LatestDataManager.splashFiles.clear();

                for (int i = 0; i < files.length(); i++) {
                    JSONObject c = files.getJSONObject(i);

                    String file_name = c.getString("file_name");
                    if (isAll) PQ_MAGIC_LatestDataManager.allServerFiles.add(file_name);
                    else PQ_MAGIC_LatestDataManager.splashFiles.add(file_name);

                }
                return true;

            } catch (final JSONException e) {
                e.printStackTrace();
                if (onlineDataGetError != null) onlineDataGetError.onlineDataGetError(e);
                return false;

            }
        } else {
            if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(new Exception("Null DATA"));
            return false;
        }
    }


    /**
     * Returns "" after reporting an error when offline or given an empty list. The local name is
     * the text after the last '/': "dir/sub/x.ovpn" gives "x.ovpn", and a name with no '/' is used
     * whole because lastIndexOf returns -1.
     */
    public static String chooseRandomFile(List<String> names, Context context) {
        if (!checkNetwork(context)) {
            if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(new Exception("no network"));
            return "";
        }
        if (names == null || names.isEmpty()) {
            if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(new Exception("null list"));
            return "";
        } else {
            int size = names.size();
            int nextInt = new Random().nextInt(size);
            String randomFile = names.get(nextInt);
            String fileName = randomFile.substring(randomFile.lastIndexOf('/') + 1);
            return downloadFile(randomFile, fileName, context);
        }
    }

    /**
     * Only spaces are encoded; other characters pass through unchanged. The bytes come from a
     * second stream opened by url.openStream, not from conn. The file is written to
     * PQ_MAGIC_Utils.getParentFolder, replacing any old copy, and the method returns the original
     * path, or "" after any exception.
     */
    public static String downloadFile(String path, String fileName, Context context) {
        try {
            String encodedPath = path.replace(" ", "%20");
            URL url = new URL(encodedPath);
            URLConnection conn = url.openConnection();
            conn.connect();
            conn.getContentLength();
            try (InputStream in = new BufferedInputStream(url.openStream(), 8192)) {
            File parentFolder = PQ_MAGIC_Utils.getParentFolder(context);
            if (!parentFolder.exists()) parentFolder.mkdirs();
            File file = new File(parentFolder, fileName);
            if (file.exists()) file.delete();

            try (OutputStream out = new FileOutputStream(file)) {
            byte[] data = new byte[1024];
            int count;
            while ((count = in.read(data)) != -1) {
                out.write(data, 0, count);
            }
            out.flush();
            }
            return path;
            }

        } catch (Exception e) {
            Log.e("Error: ", "" + e.getMessage());
            if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(e);
            return "";
        }
    }

    /**
     * Builds the thumbnail path beside the file: "a/b/c.ovpn" gives "a/b/thumbs/c.webp". Every
     * "ovpn" in the name is replaced, and a name with no '/' gives "thumbs/" plus the name.
     */
    public static String getThumb(String name) {
        String substring = name.substring(0, name.lastIndexOf("/") + 1);
        String thumbs = "thumbs";
        thumbs = thumbs.replace(" ", "%20");
        substring = substring + thumbs;
        String name1 = name.substring(name.lastIndexOf("/") + 1);
        name1 = name1.replace("ovpn", "webp");
        substring = substring + "/" + name1;
        return substring;
    }

    /**
     * Synchronous form POST with the folder and a password field; returns the whole body as a
     * string, or null after reporting any IOException.
     */
    public static String getDataFromServer(String folder) {

        OkHttpClient okHttpClient = new OkHttpClient();


        RequestBody formBody = new FormBody.Builder()
                .add("package", folder)
                .add("password", "YOUR_API_PASSWORD")
                .build();
        Request request = new Request.Builder()
                .url("https://api.server.example/getvideostatusfortest.php")
                .post(formBody)
                .build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                if (onlineDataGetError != null)
                    onlineDataGetError.onlineDataGetError(new IOException("Unexpected code " + response));

                // The thrown exception is caught just below, so a non-2xx reply calls
                // onlineDataGetError twice: once here and once in the catch.
                throw new IOException("Unexpected code " + response);
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            if (onlineDataGetError != null)
                onlineDataGetError.onlineDataGetError(e);
            return null;

        }
    }

    /**
     * Clears allServerMap and lists every folder in allFolders in all-servers mode; completion is
     * signalled only by the "data_down" broadcast from getDataOnline.
     */
    public static void getAllServersFile(Context context) {

        if (allFolders.isEmpty()) return;

        FirebaseStorage storage = getStorage();
        allServerMap.clear();
        for (PQ_MAGIC_FoldersModels folder : allFolders) {
            getDataOnline(context, storage, folder.getFolderName(), folder.getFlag(), true);

        }
    }

    /**
     * Synchronized so concurrent first calls create a single FirebaseStorage instance.
     */
    private static synchronized FirebaseStorage getStorage() {
        if (firebaseStorage == null) {

            firebaseStorage = FirebaseStorage.getInstance();
        }
        return firebaseStorage;
    }

    /**
     * Called after each file is added to serverMap or allServerMap.
     */
    public interface OnDataUpdate {
        void onDataUpdate();
    }

    /**
     * Called for each credential document that leaves all three credential values set.
     */
    public interface OnCredentialDataUpdate {
        void onCredentialDataUpdate();
    }

    /**
     * Receives network, initialization, missing-field and Firestore errors from the credential
     * loaders.
     */
    public interface OnCredentialError {
        void onCredentialError(Exception exception);
    }

    /**
     * Called after a successful all-servers parse, or after a splash file has been downloaded.
     */
    public interface OnlineDataGetSuccess {
        void onlineDataGetSuccess();
    }

    /**
     * Receives HTTP, JSON, network and download errors; a single failure can arrive more than
     * once.
     */
    public interface OnlineDataGetError {
        void onlineDataGetError(Exception exception);
    }

}
