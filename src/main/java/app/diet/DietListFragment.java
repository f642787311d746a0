/*
 * Shows a list of plans in a RecyclerView, built from a JSON response that is fetched over HTTP
 * and cached as raw text in SharedPreferences. The cache key is "dietListJson_" plus the stored
 * currentCourseId when one is set, else "dietListJson", and "courseDataSeed" holds the day of the
 * last fetch decision. onViewCreated and the dialog's retry button use the same rule: fetch when
 * the cache is empty or the day changed, otherwise read the cache. fetchPlans starts an
 * asynchronous GET and then calls loadCachedPlans at once, so cached entries appear while the
 * request runs. Both paths turn each object in home.plans into a DietItem and pass the shared
 * plans list to showPlans, which builds the adapter.
 */
package app.diet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.dating.apps.assistant.tips.R;
import app.onboarding.webbridge.UrlParams;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * prefs, apiClient and the views are set in onViewCreated, so the other methods assume that setup
 * has already run.
 */
public class DietListFragment extends Fragment {

	//initializing the recycler view
	public RecyclerView recyclerView;

	//initializing the plans arraylist
	public ArrayList<DietItem> plans = new ArrayList<DietItem>();

	//initializing progressbar
	public ProgressBar progressBar;

	//initializing url params
	public UrlParams apiClient;

	/**
	 * Written only by showPlans. It is null until then, and after a call with usable course data
	 * it holds the package_name values, because the second loop there reuses this field.
	 */
	public ArrayList<String> courseNames = null;

	/**
	 * Private preferences file named after the app package. fetchPlans, loadCachedPlans, showPlans
	 * and the retry button all read it, so none of them may run before onViewCreated assigns it.
	 */
	public SharedPreferences prefs;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The view is not attached here; the fragment manager adds it to container itself.
		return inflater.inflate(R.layout.fragment_diet_list, container,
				false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}



	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// Assigned first because every branch below reads the cache keys from it.
		prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

		try {
			Bundle params = new Bundle();
			// The language falls back to "en" when "languageset" was never stored.
			params.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en"));
			params.putString("app_id", getActivity().getPackageName());
			// Wrapped in its own try so an analytics failure never stops the rest of the view
			// setup.
			FirebaseAnalytics.getInstance(getActivity()).logEvent("CourseFragmentOpened", params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//initializing progress bar
		progressBar = (ProgressBar)view.findViewById(R.id.dietListProgress);

		//initializing recycler view
		recyclerView = (RecyclerView)view.findViewById(R.id.dietListRv);



		// The host activity's UrlParams is reused when present. If the cast fails, the exception
		// is swallowed and apiClient stays null, which makes the buildDisplayUrl call below throw
		// outside any try.
		try {
			apiClient = ((HomeActivity)getActivity()).appInfoHelper;
			if (apiClient == null) {
				apiClient = new UrlParams(getActivity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String Url = "https://learn.example/app-console/get-learn-series-api.php?page=home&type=home";
		Url += apiClient.buildDisplayUrl();

		// A non-empty course id is appended as the appname parameter. The same rule applies in
		// fetchPlans, so the URL matches the key the response is cached under.
		if (!prefs.getString("currentCourseId", "").equals("")) {
			Url += "&appname=" + prefs.getString("currentCourseId", "");
		}
		Log.d("newbasevalues", "url: " + Url);

		// The activity is captured once for the network check and the dialog.
		final FragmentActivity context = getActivity();

		try {
			// With no active connected network, the dialog is shown and nothing is loaded, not
			// even the cache.
			if(isNetworkAvailable(context)) {
				// cached data is refetched at most once per day
				if (!prefs.getString("currentCourseId", "").equals("")) {
					// An empty per-course cache always triggers a fetch, whatever the stored day
					// says.
					if (prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), "").equals("")) {
						fetchPlans();
					} else {
						try {
							Date date = Calendar.getInstance().getTime();
							DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
							String today = dateFormat.format(date);

							// "courseDataSeed" is one key shared by all course ids. Once any fetch
							// records today, another course with a non-empty cache loads from the
							// cache for the rest of that day. The string uses the default locale's
							// month name, so a locale change on the same day also forces a fetch.
							if (prefs.getString("courseDataSeed", "").equals(today)) {
								loadCachedPlans();
							} else {
								// The day is stored before the request is made, so a failed fetch
								// still counts as today's fetch. The next start that day reads the
								// cache.
								prefs.edit().putString("courseDataSeed", today).apply();
								fetchPlans();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Without a course id, only the shared "dietListJson" key is consulted, with
					// the same daily rule.
					if (prefs.getString("dietListJson", "").equals("")) {
						fetchPlans();
					} else {
						try {
							Date date = Calendar.getInstance().getTime();
							DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
							String today = dateFormat.format(date);

							if (prefs.getString("courseDataSeed", "").equals(today)) {
								loadCachedPlans();
							} else {
								prefs.edit().putString("courseDataSeed", today).apply();
								fetchPlans();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// createNoInternetDialog may return null; show() then throws and the outer catch
				// absorbs it.
				createNoInternetDialog(context).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	//method to show the plans
	public final void showPlans(final ArrayList<DietItem> plans) {
		Log.d("afawefaw", "recycler view ");

		// Keeps up to 20 off-screen item views ready for reuse instead of rebinding them when
		// scrolling back.
		recyclerView.setItemViewCacheSize(20);
		recyclerView.setDrawingCacheEnabled(true);
		recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		// Vertical, the default orientation.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		ArrayList<String> courseNames;
		ArrayList<String> courseIds;

		try {
			String courseVisibility = prefs.getString("courseVisibility", "");
			// An empty preference or a literal "[]" gives a null list, and the adapter receives
			// null for both names and ids.
			if (!courseVisibility.equals("") && !courseVisibility.equals("[]")) {
				JSONArray courseVisibilityArray = new JSONArray(courseVisibility);
				this.courseNames = new ArrayList<>();
				for (int i = 0; i < courseVisibilityArray.length(); i++) {
					// getString throws when an element lacks "name"; the catch then makes the
					// whole names list null rather than partial.
					this.courseNames.add(i, courseVisibilityArray.getJSONObject(i).getString("name"));
				}
				courseNames = this.courseNames;
			} else {
				courseNames = null;
			}
		} catch (Exception e) {
			courseNames = null;
		}

		try {
			String courseVisibility = prefs.getString("courseVisibility", "");
			if (!courseVisibility.equals("") && !courseVisibility.equals("[]")) {
				JSONArray courseVisibilityArray = new JSONArray(courseVisibility);
				// The field is replaced with a new list here, so the local courseNames still
				// points at the names list from the block above.
				this.courseNames = new ArrayList<>();
				for (int i = 0; i < courseVisibilityArray.length(); i++) {
					// Ids are read from "package_name" in the same order as the names, so index i
					// of both lists describes the same course.
					this.courseNames.add(i, courseVisibilityArray.getJSONObject(i).getString("package_name"));
				}
				courseIds = this.courseNames;
			} else {
				courseIds = null;
			}
		} catch (Exception e) {
			courseIds = null;
		}

		// A new adapter is created on each call, replacing any list already shown.
		DietAdapter adapter = new DietAdapter(getActivity(), getActivity(), plans, courseNames, courseIds);
		recyclerView.setAdapter(adapter);
	}



	//method to fetch the plans
	public final void fetchPlans() {
		try {
			String Url = "https://learn.example/app-console/get-learn-series-api.php?page=home&type=home";
			// If apiClient is null, this throws and the outer catch ends fetchPlans before any
			// request or cache load.
			Url += apiClient.buildDisplayUrl();

			if (!prefs.getString("currentCourseId", "").equals("")) {
				Url += "&appname=" + prefs.getString("currentCourseId", "");
			}
			Log.d("newbasevalues", "url: " + Url);

			try {
				// The handler runs later, after fetchPlans has already returned and
				// loadCachedPlans below has run.
				apiClient.httpClient.get(Url, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						try {
							JSONArray plansArray = null;
							// The bytes are decoded with the platform default charset before they
							// are compared and stored.
							String data = new String(response);
							if (!prefs.getString("currentCourseId", "").equals("")) {
								// An empty body, "[]", or a body identical to the cached text
								// leaves both the cache and the list untouched.
								if (data.equals("") || data.equals("[]") || data.equals(prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), ""))) {
									return;
								} else {
									try {
										Log.d("afawefaw", "before dietListJson top");
										Log.d("afawefaw", "before dietListJson id: " + "dietListJson_" + prefs.getString("currentCourseId", ""));
										// Items are built and shown from the response only when
										// this course had no cached copy. A newer response over an
										// existing cache is just stored and appears the next time
										// the cache is read.
										if (prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), "").equals("")) {
											Log.d("afawefaw", "before dietListJson_ item top: " + prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), ""));
											prefs.edit().putString("dietListJson_" + prefs.getString("currentCourseId", ""), data).apply();
											Log.d("afawefaw", "before dietListJson_ item bottom: " + prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), ""));
											// Parsing the stored copy yields the same text as
											// data, because it was written on the line above.
											JSONObject jsonObject = new JSONObject(prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), ""));
											JSONObject AppHome = jsonObject.getJSONObject("home");
											plansArray = AppHome.getJSONArray("plans");
											for (int i = 0; i < plansArray.length(); i++) {
												// Each plan has its own try, so a malformed entry is
												// skipped and the rest are still listed.
												try {
													String name="";
													String package_name="";
													String coverImage="";
													String description="";
													String goals = "", caption="";
													List<String> steps= new ArrayList<String>();

													if(plansArray.getJSONObject(i).has("name")) {
														name = plansArray.getJSONObject(i).getString("name");
													}
													if(plansArray.getJSONObject(i).has("package_name")) {
														package_name = plansArray.getJSONObject(i).getString("package_name");
													}
													if(plansArray.getJSONObject(i).has("coverImage")) {
														coverImage = plansArray.getJSONObject(i).getString("coverImage");
													}
													if(plansArray.getJSONObject(i).has("description")) {
														description = plansArray.getJSONObject(i).getString("description");
													}
													// caption and goals are filled but never passed on;
													// DietItem receives only description.
													if(plansArray.getJSONObject(i).has("description")) {
														caption = plansArray.getJSONObject(i).getString("description");
													}

													if(plansArray.getJSONObject(i).has("quote")) {
														goals = plansArray.getJSONObject(i).getString("quote");
													}

													if(plansArray.getJSONObject(i).has("goals")) {
														JSONArray goalsArray = plansArray.getJSONObject(i).getJSONArray("goals");
														for(int j=0; j<goalsArray.length(); j++) {
															try {
																steps.add(j, goalsArray.getString(j));
															}
															catch(JSONException e) {
																e.printStackTrace();
															}
														}
													}


													String tag= "";
													try {
														Random r = new Random();
														// nextInt(6) yields 0 to 5, and cases 0 and 5 both
														// pick "trending". So "trending" comes up with
														// probability 2/6 and each other label with 1/6. The
														// default branch is never reached. Labels are drawn
														// again on every build, so they change between
														// loads.
														int i1 = r.nextInt(6);

														switch(i1) {
															case 0:
																tag = getActivity().getResources().getString(R.string.trending);
																break;
															case 1:
																tag = getActivity().getResources().getString( R.string.featured);
																break;
															case 2:
																tag = getActivity().getResources().getString( R.string.our_favorites);
																break;
															case 3:
																tag = getActivity().getResources().getString( R.string.try_something_new);
																break;
															case 4:
																tag = getActivity().getResources().getString( R.string.newly_added);
																break;
															case 5:
																tag = getActivity().getResources().getString( R.string.trending);
																break;
															default:
																tag = getActivity().getResources().getString( R.string.trending);
														}
													} catch (Exception e) {
														Log.d("grher", "error: " + e.getMessage());
														e.printStackTrace();
														tag = "";
													}


													try {
														// The full JSON of the plan object travels with the
														// item next to the extracted fields.
														plans.add(new DietItem(name, package_name, coverImage, description, tag, plansArray.getJSONObject(i).toString()));
													} catch (JSONException e) {
														e.printStackTrace();
													}
												}
												catch(Exception e) {
													e.printStackTrace();
												}
											}
											// Entries are appended to the existing plans list,
											// which is not cleared on this path.
											progressBar.setVisibility(View.GONE);
											showPlans(plans);
										} else {
											// data already cached: only store the new response
											if (!prefs.getString("currentCourseId", "").equals("")) {
												prefs.edit().putString("dietListJson_" + prefs.getString("currentCourseId", ""), data).apply();
											} else {
												prefs.edit().putString("dietListJson", data).apply();
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							} else {
								// Same rules as the course branch, applied to the shared
								// "dietListJson" key.
								if (data.equals("") || data.equals("[]") || data.equals(prefs.getString("dietListJson", ""))) {
									return;
								} else {
									try {
										if (prefs.getString("dietListJson", "").equals("")) {
											((prefs.getString("currentCourseId", "").equals("") || prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), "").equals("")) ? prefs.edit().putString("dietListJson", data) : prefs.edit().putString("dietListJson_" + prefs.getString("currentCourseId", ""), data)).apply();
											JSONObject jsonObject = (prefs.getString("currentCourseId", "").equals("")) ? new JSONObject(prefs.getString("dietListJson", "")) : new JSONObject(prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), ""));
											JSONObject AppHome = jsonObject.getJSONObject("home");
											plansArray = AppHome.getJSONArray("plans");
											// Unlike the course branch, entries here share one
											// try. A JSONException in any entry ends the loop in
											// the catch below, and the list is then not shown.
											for (int i = 0; i < plansArray.length(); i++) {
												String name="";
												String package_name="";
												String coverImage="";
												String description="";
												String goals = "", caption="";
												List<String> steps= new ArrayList<String>();

												if(plansArray.getJSONObject(i).has("name")) {
													name = plansArray.getJSONObject(i).getString("name");
												}
												if(plansArray.getJSONObject(i).has("package_name")) {
													package_name = plansArray.getJSONObject(i).getString("package_name");
												}
												if(plansArray.getJSONObject(i).has("coverImage")) {
													coverImage = plansArray.getJSONObject(i).getString("coverImage");
												}
												if(plansArray.getJSONObject(i).has("description")) {
													description = plansArray.getJSONObject(i).getString("description");
												}
												if(plansArray.getJSONObject(i).has("description")) {
													caption = plansArray.getJSONObject(i).getString("description");
												}


												if(plansArray.getJSONObject(i).has("quote")) {
													goals = plansArray.getJSONObject(i).getString("quote");
												}

												if(plansArray.getJSONObject(i).has("goals")) {
													JSONArray goalsArray = plansArray.getJSONObject(i).getJSONArray("goals");
													for(int j=0; j<goalsArray.length(); j++) {
														try {
															steps.add(j, goalsArray.getString(j));
														}
														catch(JSONException e) {
															e.printStackTrace();
														}
													}
												}


												String tag= "";
												try {
													Random r = new Random();
													int i1 = r.nextInt(6);

													switch(i1) {
														case 0:
															// getContext() is used here while the course branch above
															// uses getActivity(). Any failure there is caught and leaves
															// the tag empty.
															tag = getContext().getResources().getString(R.string.trending);
															break;
														case 1:
															tag = getContext().getResources().getString( R.string.featured);
															break;
														case 2:
															tag = getContext().getResources().getString( R.string.our_favorites);
															break;
														case 3:
															tag = getContext().getResources().getString( R.string.try_something_new);
															break;
														case 4:
															tag = getContext().getResources().getString( R.string.newly_added);
															break;
														case 5:
															tag = getContext().getResources().getString( R.string.trending);
															break;
														default:
															tag = getContext().getResources().getString( R.string.trending);
													}
												} catch (Exception e) {
													e.printStackTrace();
													tag = "";
												}

												// The whole plan object is stored as JSON text with
												// each item, as in the course branch.
												plans.add(new DietItem(name, package_name, coverImage, description, tag, plansArray.getJSONObject(i).toString()));
											}
											// The progress bar is hidden only after every entry
											// has been added.
											progressBar.setVisibility(View.GONE);
											showPlans(plans);
										} else {
											// data already cached: only store the new response
											if (!prefs.getString("currentCourseId", "").equals("")) {
												prefs.edit().putString("dietListJson_" + prefs.getString("currentCourseId", ""), data).apply();
											} else {
												prefs.edit().putString("dietListJson", data).apply();
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						} catch (Exception e) {
							Log.d("artilceitem", "error in async: " + e.getMessage());
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
						// With nothing on screen, the no-connection dialog offers a retry.
						try {
							if (plans.isEmpty()) {
								createNoInternetDialog(getActivity()).show();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs right after the request is queued, so the cached list is shown without waiting
			// for the network.
			loadCachedPlans();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public final void loadCachedPlans() {
		// An empty shared "dietListJson" key stops here only when no course id is set; with one,
		// the per-course key is checked below.
		if (prefs.getString("dietListJson", "").equals("") && prefs.getString("currentCourseId", "").equals("")) {
			Log.d("dietitem", " empty ");
		} else {
			Log.d("dietitem", " content exists: " + " " + prefs.getString("dietListJson", ""));
			try {
				// The list is rebuilt from the cache, so a recreated view does not repeat entries.
				plans.clear();
				JSONArray plansArray = null;
				if (!prefs.getString("currentCourseId", "").equals("")) {
					// Returning here leaves the list cleared and the progress bar visible, with
					// the previous adapter still in place.
					if (prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), "").equals("")) {
						return;
					}

					JSONObject jsonObject = new JSONObject(prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), ""));
					JSONObject AppHome = jsonObject.getJSONObject("home");
					plansArray = AppHome.getJSONArray("plans");
					// Any exception inside this loop ends the whole load in the outer catch, so
					// the list is shown only when every entry parses.
					for (int i = 0; i < plansArray.length(); i++) {
						String name="";
						String package_name="";
						String coverImage="";
						String description="";
						String goals = "", caption="";
						List<String> steps= new ArrayList<String>();

						if(plansArray.getJSONObject(i).has("name")) {
							name = plansArray.getJSONObject(i).getString("name");
						}
						if(plansArray.getJSONObject(i).has("package_name")) {
							package_name = plansArray.getJSONObject(i).getString("package_name");
						}
						if(plansArray.getJSONObject(i).has("coverImage")) {
							coverImage = plansArray.getJSONObject(i).getString("coverImage");
						}
						if(plansArray.getJSONObject(i).has("description")) {
							description = plansArray.getJSONObject(i).getString("description");
						}
						if(plansArray.getJSONObject(i).has("description")) {
							caption = plansArray.getJSONObject(i).getString("description");
						}


						if(plansArray.getJSONObject(i).has("quote")) {
							goals = plansArray.getJSONObject(i).getString("quote");
						}

						if(plansArray.getJSONObject(i).has("goals")) {
							JSONArray goalsArray = plansArray.getJSONObject(i).getJSONArray("goals");
							for(int j=0; j<goalsArray.length(); j++) {
								try {
									steps.add(j, goalsArray.getString(j));
								}
								catch(JSONException e) {
									e.printStackTrace();
								}
							}
						}


						String tag= "";
						try {
							Random r = new Random();
							// Same draw as in fetchPlans: "trending" with probability 2/6, every
							// other label with 1/6.
							int i1 = r.nextInt(6);

							switch(i1) {
								case 0:
									tag = getContext().getResources().getString(R.string.trending);
									break;
								case 1:
									tag = getContext().getResources().getString( R.string.featured);
									break;
								case 2:
									tag = getContext().getResources().getString( R.string.our_favorites);
									break;
								case 3:
									tag = getContext().getResources().getString( R.string.try_something_new);
									break;
								case 4:
									tag = getContext().getResources().getString( R.string.newly_added);
									break;
								case 5:
									tag = getContext().getResources().getString( R.string.trending);
									break;
								default:
									tag = getContext().getResources().getString( R.string.trending);
							}
						}
						catch(Resources.NotFoundException e) {
							e.printStackTrace();
							tag = "";
						}

						// add(i, ...) appends, because the list was cleared first and each pass
						// adds exactly one item, so i always equals the current size.
						plans.add(i, new DietItem(name, package_name, coverImage, description, tag, plansArray.getJSONObject(i).toString()));
					}
					progressBar.setVisibility(View.GONE);
					showPlans(plans);
				} else {
					// Reached with a non-empty "dietListJson", since the guard above excludes an
					// empty one when no course id is set.
					JSONObject jsonObject = new JSONObject(prefs.getString("dietListJson", ""));
					JSONObject AppHome = jsonObject.getJSONObject("home");
					plansArray = AppHome.getJSONArray("plans");

					for (int i = 0; i < plansArray.length(); i++) {
						String name="";
						String package_name="";
						String coverImage="";
						String description="";
						String goals = "", caption="";
						List<String> steps= new ArrayList<String>();

						if(plansArray.getJSONObject(i).has("name")) {
							name = plansArray.getJSONObject(i).getString("name");
						}
						if(plansArray.getJSONObject(i).has("package_name")) {
							package_name = plansArray.getJSONObject(i).getString("package_name");
						}
						if(plansArray.getJSONObject(i).has("coverImage")) {
							coverImage = plansArray.getJSONObject(i).getString("coverImage");
						}
						if(plansArray.getJSONObject(i).has("description")) {
							description = plansArray.getJSONObject(i).getString("description");
						}
						if(plansArray.getJSONObject(i).has("description")) {
							caption = plansArray.getJSONObject(i).getString("description");
						}

						if(plansArray.getJSONObject(i).has("quote")) {
							goals = plansArray.getJSONObject(i).getString("quote");
						}

						if(plansArray.getJSONObject(i).has("goals")) {
							JSONArray goalsArray = plansArray.getJSONObject(i).getJSONArray("goals");
							for(int j=0; j<goalsArray.length(); j++) {
								try {
									steps.add(j, goalsArray.getString(j));
								}
								catch(JSONException e) {
									e.printStackTrace();
								}
							}
						}


						String tag= "";
						try {
							Random r = new Random();
							int i1 = r.nextInt(6);

							switch(i1) {
								case 0:
									tag = getContext().getResources().getString(R.string.trending);
									break;
								case 1:
									tag = getContext().getResources().getString( R.string.featured);
									break;
								case 2:
									tag = getContext().getResources().getString( R.string.our_favorites);
									break;
								case 3:
									tag = getContext().getResources().getString( R.string.try_something_new);
									break;
								case 4:
									tag = getContext().getResources().getString( R.string.newly_added);
									break;
								case 5:
									tag = getContext().getResources().getString( R.string.trending);
									break;
								default:
									tag = getContext().getResources().getString( R.string.trending);
							}
						}
						catch(Resources.NotFoundException e) {
							e.printStackTrace();
							tag = "";
						}

						plans.add(i, new DietItem(name, package_name, coverImage, description, tag, plansArray.getJSONObject(i).toString()));
					}
					// The progress bar is hidden just before the list is handed to showPlans, as
					// in the course branch.
					progressBar.setVisibility(View.GONE);
					showPlans(plans);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	//method to get the network status
	public final boolean isNetworkAvailable(final Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// A network counts as available only when an active network exists and reports itself
			// connected.
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while checking is treated as connected, so the caller tries to load
			// rather than show the dialog.
			return true;
		}
	}

	//method to show no internet dialog
	public final AlertDialog createNoInternetDialog(final Context context) {
		AlertDialog alertDialog = null;
		try {
			// The dialog cannot be dismissed by back or an outside tap, so only its two buttons
			// close it.
			alertDialog = new AlertDialog.Builder(context)
					.setCancelable(false)
					.setTitle(context.getString(R.string.no_connection))
					.setMessage(context.getString(R.string.no_internet))
					.setPositiveButton(context.getString(R.string.retry), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							try {
								// Retry repeats the same fetch or cache decision as onViewCreated,
								// including the shared daily "courseDataSeed" check.
								if (isNetworkAvailable(context)) {
									if (!prefs.getString("currentCourseId", "").equals("")) {
										if (prefs.getString("dietListJson_" + prefs.getString("currentCourseId", ""), "").equals("")) {
											fetchPlans();
										} else {
											try {
												Date date = Calendar.getInstance().getTime();
												DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
												String today = dateFormat.format(date);

												if (prefs.getString("courseDataSeed", "").equals(today)) {
													loadCachedPlans();
												} else {
													prefs.edit().putString("courseDataSeed", today).apply();
													fetchPlans();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										if (prefs.getString("dietListJson", "").equals("")) {
											fetchPlans();
										} else {
											try {
												Date date = Calendar.getInstance().getTime();
												DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
												String today = dateFormat.format(date);

												if (prefs.getString("courseDataSeed", "").equals(today)) {
													loadCachedPlans();
												} else {
													prefs.edit().putString("courseDataSeed", today).apply();
													fetchPlans();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								} else {
									// When still offline, a fresh dialog is built and shown after
									// the button closes this one, so retrying can repeat
									// indefinitely.
									createNoInternetDialog(context).show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					})
					.setNegativeButton(context.getString(R.string.cancel), new DismissClickListener())
					.create();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null is returned if building failed, so callers call show() inside a try.
		return alertDialog;
	}
}
