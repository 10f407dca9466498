const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, startGame, until, bound, sleep } = require('./helper')

async function game (config) {
  const server = await startServer({ spawns: true, config })
  const bots = await players(server, 5)
  await startGame(server, bots)
  server.cmd('setblock 14 4 0 bed 0')
  server.cmd('setblock 14 4 1 bed 8')
  return { server, bots }
}

// When the server kicks a player it stops reading his connection, then closes it. A position packet the bot
// sent in between stays unread and turns the close into a reset; the bot's next packet then fails, and the bot
// drops the connection before it has read the kick. So the bot is seen leaving, and the server log gives the
// reason it was sent away with.
async function sentAway (server, bot, reason) {
  await until(() => bot._client.ended, bot.username + ' to be sent away')
  await server.waitLog(new RegExp(bot.username + ' lost connection: ' + reason))
}

test('job 9: deaths are announced, a team with its bed respawns at its spawn, one without is out, and the last team ends the game', async () => {
  const { server, bots } = await game()
  const [p1, , , , p5] = bots
  try {
    server.cmd('tp p1 5.5 4 5.5')
    await until(() => p1.entity.position.x === 5.5, 'p1 away from the spawn')
    server.cmd('kill p1')
    for (const bot of bots) await bot.saw(/^\[BedWars\] p1 ist gestorben$/)
    await until(() => p1.entity.position.x === 10.5 && p1.entity.position.z === 0.5, 'p1 back at the blue spawn')

    server.cmd('give p5 diamond_sword')
    await until(() => p5.inventory.items().some(i => i.name === 'diamond_sword'), 'the sword')
    await bound(p5.equip(p5.inventory.items().find(i => i.name === 'diamond_sword'), 'hand'), 'p5 to hold the sword')
    server.cmd('tp p1 5.5 4 5.5')
    server.cmd('tp p5 7.5 4 5.5')
    await until(() => p5.entity.position.x === 7.5, 'p5 beside p1')
    await sleep(500)
    for (let i = 0; i < 10 && !p1.chats.some(c => /wurde von/.test(c)); i++) {
      p5.attack(p5.nearestEntity(e => e.type !== 'object'))
      await sleep(600)
    }
    await p1.saw(/^\[BedWars\] p1 wurde von p5 getötet$/)

    server.cmd('kill p5')
    await sentAway(server, p5, '§cDein Bett wurde zerstört, du bist ausgeschieden!')
    for (const bot of bots.slice(0, 4)) await sentAway(server, bot, 'Der Server restartet!')
    await server.waitLog(/Enabling BedWars[^]*Enabling BedWars/)
  } finally {
    await server.stop()
  }
})

test('job 9: with restart: true the end of the game shuts the server down', async () => {
  const { server, bots } = await game('restart: true\n')
  try {
    server.cmd('kill p5')
    await sentAway(server, bots[4], '§cDein Bett wurde zerstört, du bist ausgeschieden!')
    await bound(server.exited, 'the server to shut down', 30000)
    assert.match(server.log, /Stopping server/)
  } finally {
    await server.stop()
  }
})
