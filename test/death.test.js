const test = require('node:test')
const assert = require('node:assert')
const { startServer, players, startGame, until, sleep } = require('./helper')

async function game (config) {
  const server = await startServer({ spawns: true, config })
  const bots = await players(server, 5)
  await startGame(server, bots)
  server.cmd('setblock 14 4 0 bed 0')
  server.cmd('setblock 14 4 1 bed 8')
  return { server, bots }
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
    await p5.equip(p5.inventory.items().find(i => i.name === 'diamond_sword'), 'hand')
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
    assert.match(await p5.kicked, /Dein Bett wurde zerstört, du bist ausgeschieden!/)
    for (const bot of bots.slice(0, 4)) assert.match(await bot.kicked, /Der Server restartet!/)
    await server.waitLog(/Enabling BedWars[^]*Enabling BedWars/)
  } finally {
    await server.stop()
  }
})

test('job 9: with restart: true the end of the game shuts the server down', async () => {
  const { server, bots } = await game('restart: true\n')
  try {
    server.cmd('kill p5')
    assert.match(await bots[4].kicked, /ausgeschieden/)
    await server.exited
    assert.match(server.log, /Stopping server/)
  } finally {
    await server.stop()
  }
})
