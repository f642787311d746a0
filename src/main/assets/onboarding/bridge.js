// The calls the app makes on its onboarding pages, and the links its web client intercepts
// (http://links.example/<action>/<payload>, the payload URL-encoded JSON).
var LINKS = "http://links.example/";
var prices = {};

function go(action, payload) {
  location.href = LINKS + action + (payload === undefined ? "" : "/" + encodeURIComponent(JSON.stringify(payload)));
}

function prefs() {
  var gender = document.getElementById("gender"), food = document.getElementById("food");
  return {pref: {goal: (document.getElementById("goal") || {}).value || "confidence"},
          gender: gender ? gender.value : "any", food: food ? food.value : "any"};
}

// setIAPValues('monthly', '$4.99', 4990000), setIAPValues('6month_trial', 'P3D'),
// setIAPValues('lifetime', '$49.99||49990000') (the price part alone is shown), ...
function setIAPValues(key, value, micros) {
  value = String(value).split("||")[0];
  prices[key] = value;
  var el = document.getElementById("price-" + key);
  if (el) el.textContent = value;
}

// Skipping (from the skip link, or 'back' from the app) keeps the choices made so far.
function handleSkip(from) {
  go("skip", prefs());
}

function askQuestion(text) {
  var el = document.getElementById("question");
  if (el) el.value = text;
}

function getCommentResponseFromApp(json, prompt, freeLeft) {
  var el = document.getElementById("answer");
  if (el) el.textContent = (json.error || json.comment) + (freeLeft < 10000 ? " (" + freeLeft + " free left)" : "");
}

function generate() {
  location.href = LINKS + "generateComment/" + encodeURIComponent(document.getElementById("question").value);
}
