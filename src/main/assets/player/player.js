// The player pages: the video named by the lurl parameter; the app is told which one plays
// (checkVideoFav: a lesson's chapter code, ycode, else lurl), and the calls it makes on the page.
var q = new URLSearchParams(location.search), video = q.get("lurl") || "";
function current() {
  location.href = "appsite://app/checkVideoFav/" + encodeURIComponent(JSON.stringify({id: q.get("ycode") || video, title: document.title, lessonTitle: video}));
}
function stop() { document.getElementById("state").textContent = "stopped"; }
function speechComplete() { document.getElementById("state").textContent = ""; }
